/*
 * Lets the signed-in owner view and edit a business profile (name, category, extra company details
 * and a logo picture), with the mobile number shown read-only. onCreate wires the views and starts
 * two independent requests: getselection fetches the category list and getdata fetches the owner's
 * stored values. Their replies can arrive in either order, so the category choice is reconciled
 * through categoryTitles and ownerCategory. Tapping the picture opens a bottom sheet that leads,
 * after permission checks, to the camera or the gallery, and onActivityResult stores the chosen
 * file path in selectedImagePath. Submitting builds a multipart request from the fields and that
 * file and, on success, restarts at the dashboard.
 */
package com.app.footfall;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class User_profile extends AppCompatActivity {
    EditText ed_business_name;
    TextView ed_mobile;
    EditText ed_other;
    Spinner sp_cats;
    /**
     * One loading dialog for the submit request. It is styled once in onCreate and then shown and
     * dismissed around each request.
     */
    ProgressDialog progressDialog;
    /**
     * Filesystem path of the picked or captured image, read from the MediaStore DATA column in
     * onActivityResult. It stays null until a picture is chosen.
     */
    private String selectedImagePath;
    /**
     * Category titles from getselection. The same list backs the spinner adapter, so an index in
     * it is a spinner position, and getdata searches it by title.
     */
    private ArrayList<String> categoryTitles = new ArrayList<>();
    /** The owner's category title, kept for getselection when the owner data arrives first. */
    private String ownerCategory;
    private ImageView ivbChooseClose;
    private LinearLayout llCamera, llGallery;
    /**
     * Rebuilt by dialog_choosing on every tap of the picture, so onClick dismisses the instance
     * currently on screen.
     */
    private Dialog mChoosingDialog;
    CircleImageView profile;
    /**
     * Logo part for the upload. It is set only when a file could be read on submit; otherwise it
     * keeps its earlier value, which is null until then.
     */
    MultipartBody.Part Profile_ic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // The dialog is created and styled once (transparent window, custom loading layout, not
        // cancelable by the user) and then dismissed at once. Later requests call show() and
        // dismiss() on this same instance.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();

        ed_business_name = findViewById(R.id.ed_business_name);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_other = findViewById(R.id.ed_other);
        sp_cats = findViewById(R.id.sp_cats);
        profile = findViewById(R.id.profile);
        Button bt_submit = findViewById(R.id.bt_submit);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The mobile number is display-only and is not part of the edit request.
        ed_mobile.setEnabled(false);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The business name is the only required field. When it is empty, the field shows
                // an error and nothing is sent.
                if (!ed_business_name.getText().toString().isEmpty()) {
                    SessionManager sessionManager = new SessionManager(User_profile.this);
                    HashMap<String, String> user = sessionManager.getUserDetails();
                    String id = user.get("id");

                    // Extra company details default to an empty string, so the Company part is
                    // always sent even when the field is blank.
                    String comp = "";
                    try {
                        if (!ed_other.getText().toString().isEmpty()) {
                            comp = ed_other.getText().toString();
                        }
                    } catch (Exception ignored) {
                    }

                    // When selectedImagePath is null, the File constructor throws and the catch
                    // swallows it, so the request goes out with Profile_ic as it stood.
                    try {
                        File logoFile = new File(selectedImagePath);
                        // The type is guessed from the file extension only. For example, "photo
                        // 1.jpg" gives image/jpeg and is sent as "photo_1.jpg"; an extension with
                        // no known type is sent as application/octet-stream.
                        String mimeType = URLConnection.guessContentTypeFromName(logoFile.getName());
                        if (mimeType == null) {
                            mimeType = "application/octet-stream";
                        }
                        String fileName = logoFile.getName().replaceAll(" ", "_");

                        RequestBody logoBody = RequestBody.create(MediaType.parse(mimeType), logoFile);
                        User_profile.this.Profile_ic = MultipartBody.Part.createFormData("Logo", fileName, logoBody);
                    } catch (Exception ignored) {

                    }
                    RequestBody ownerId = RequestBody.create(MediaType.parse("text/plain"), id);
                    RequestBody Business_Name = RequestBody.create(MediaType.parse("text/plain"), ed_business_name.getText().toString());
                    // Until getselection has filled the spinner no category is selected, and
                    // nothing is sent.
                    if (sp_cats.getSelectedItem() == null) {
                        Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RequestBody Category = RequestBody.create(MediaType.parse("text/plain"), sp_cats.getSelectedItem().toString());
                    RequestBody Company = RequestBody.create(MediaType.parse("text/plain"), comp);
                    // The loading dialog appears only after all parts are built, and both
                    // callbacks below dismiss it first.
                    User_profile.this.progressDialog.show();
                    // The request runs asynchronously. AppConstant.getResponseObject turns the
                    // reply into a JSON object that carries the IsSuccess and Message keys.
                    Url.getWebService().editOwnerById(ownerId, Business_Name, Category, Company, Profile_ic).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            User_profile.this.progressDialog.dismiss();
                            // A non-2xx status only closes the loading dialog and shows no
                            // message.
                            if (response.isSuccessful()) {
                                JSONObject jsonObject = AppConstant.getResponseObject(response);
                                if (jsonObject != null) {
                                    if (jsonObject.optBoolean("IsSuccess")) {
                                        final AlertDialog.Builder dia = new AlertDialog.Builder(User_profile.this);
                                        dia.setMessage("Details Updated Successfully");
                                        dia.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // NEW_TASK together with CLEAR_TASK empties the back
                                                // stack, so Back from the dashboard does not return
                                                // to this form.
                                                Intent i = new Intent(User_profile.this, DashBoard.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);

                                            }
                                        });
                                        // The dialog is not cancelable, so the user must press ok
                                        // and leaves through the dashboard route.
                                        dia.setCancelable(false);
                                        dia.show();

                                    } else {
                                        Toast.makeText(User_profile.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            User_profile.this.progressDialog.dismiss();
                            Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    ed_business_name.setError("Required");

                }


            }
        });

        // Each tap builds a new choosing sheet before showing it, so its views and listeners are
        // always fresh.
        profile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_choosing();
                mChoosingDialog.show();

            }
        });


        // Both requests are enqueued back to back and may answer in either order, which is why the
        // category selection is attempted in both callbacks.
        getselection();
        getdata();

        TextView text = findViewById(R.id.link);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each piece gets a white span over its own full length, for example 0 to 12 for the
        // 12-character first piece, so the whole footer is white.
        SpannableString str1 = new SpannableString("Powered by: ");
        str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 12, 0);
        builder.append(str1);
        SpannableString str2 = new SpannableString("N");
        str2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 1, 0);
        builder.append(str2);
        SpannableString str3 = new SpannableString("OR");
        str3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 2, 0);
        builder.append(str3);
        SpannableString str4 = new SpannableString("T");
        str4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 1, 0);
        builder.append(str4);
        SpannableString str5 = new SpannableString("HWOOD DIGITAL WORKS CO");
        str5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 22, 0);
        builder.append(str5);
        text.setText(builder, TextView.BufferType.SPANNABLE);

        // Tapping the footer opens its web page through ACTION_VIEW, in whichever app handles web
        // links.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.northwood-digital.example/"));
                startActivity(i);
            }
        });

    }

    /**
     * Loads the owner's saved profile and fills the form. The owner id comes from the session; if
     * it is missing or not numeric, parseInt throws, the outer catch swallows it and no request is
     * made. A reply with IsSuccess false changes nothing on screen.
     */
    private void getdata() {
        try {
            SessionManager sessionManager = new SessionManager(User_profile.this);
            HashMap<String, String> user = sessionManager.getUserDetails();

            int ownerId = Integer.parseInt(user.get("id"));
            Url.getWebService().getOwnerById(ownerId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {

                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {
                            if (jsonObject.optBoolean("IsSuccess")) {
                                try {

                                    // ResponseData holds the owner record as a JSON string and is
                                    // parsed a second time here. Any parse error skips the rest of
                                    // the filling without a message.
                                    String result = jsonObject.optString("ResponseData");
                                    System.out.println(result);
                                    JSONObject owner = new JSONObject(result);

                                    // optString returns an empty string for a missing key, so an
                                    // absent field blanks its box instead of failing. The keys
                                    // must match the server's spelling exactly, spaces included.
                                    String Business = owner.optString("Business Name");
                                    String logo = owner.optString("Logo");
                                    String mobile = owner.optString("Mobile");
                                    String category = owner.optString("Buisness Category");
                                    // Saved before the spinner match so that getselection can
                                    // still select it if the category list arrives later.
                                    ownerCategory = category;
                                    String company = owner.optString("companydetails");


                                    ed_business_name.setText(Business);
                                    ed_mobile.setText(mobile);
                                    ed_other.setText(company);

                                    // The stored category is matched by title. If the category
                                    // list has not filled categoryTitles yet, the loop finds
                                    // nothing and getselection selects ownerCategory instead.
                                    for (int i = 0; i < categoryTitles.size(); i++) {
                                        if (category.equals(categoryTitles.get(i))) {
                                            sp_cats.setSelection(i);

                                            break;

                                        }
                                    }
                                    // DiskCacheStrategy.NONE keeps the logo out of Glide's disk
                                    // cache, so it is fetched from the network again unless it is
                                    // still held in memory.
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    Glide.with(User_profile.this).load(logo).apply(requestOptions).into(profile);

                                } catch (Exception ignored) {

                                }

                            }
                        } else {
                            Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ignored) {

        }

    }

    /**
     * Fetches the category list, parses ResponseData with Gson into Cat_s objects, keeps only
     * their titles and installs them in the spinner. The list is cleared at the start of every
     * reply, success or not, so a failed reload leaves it empty.
     */
    private void getselection() {
        try {
            Url.getWebService().getBuisnessData().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    categoryTitles.clear();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {
                            if (jsonObject.optBoolean("IsSuccess")) {

                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Cat_s>>() {
                                }.getType();
                                // ResponseData is a JSON array string. The TypeToken keeps the
                                // generic element type at runtime so that Gson can build a
                                // List<Cat_s> from it.
                                List<Cat_s> categories = gson.fromJson(jsonObject.optString("ResponseData"), listType);


                                for (int i = 0; i < categories.size(); i++) {
                                    categoryTitles.add(categories.get(i).getTitle());
                                }

                                try {
                                    ArrayAdapter<String> arrayAdapterType = new ArrayAdapter<String>(User_profile.this, android.R.layout.simple_spinner_dropdown_item, categoryTitles);
                                    arrayAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    sp_cats.setAdapter(arrayAdapterType);
                                    // indexOf gives -1 when ownerCategory is null (the owner data
                                    // has not arrived yet) or is not in the list, and Math.max
                                    // turns that into the first entry. For example, titles [A, B,
                                    // C] with ownerCategory B select position 1; with null they
                                    // select position 0.
                                    sp_cats.setSelection(Math.max(0, categoryTitles.indexOf(ownerCategory)));
                                } catch (Exception ignored) {

                                }


                            } else {
                                Toast.makeText(User_profile.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(User_profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ignored) {

        }

    }


    /**
     * Builds a fresh full-width sheet anchored to the bottom of the screen, with camera, gallery
     * and close entries that all route to onClick by view id. requestWindowFeature has to come
     * before setContentView, because Android rejects window features once content is set.
     */
    private void dialog_choosing() {
        mChoosingDialog = new Dialog(this, R.style.AppTheme);
        mChoosingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mChoosingDialog.getWindow().setGravity(Gravity.BOTTOM);
        mChoosingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mChoosingDialog.setCancelable(true);
        mChoosingDialog.setContentView(R.layout.dialog_choose_cameragallery);

        ivbChooseClose = mChoosingDialog.findViewById(R.id.ivbChooseClose);
        llCamera = mChoosingDialog.findViewById(R.id.llCamera);
        llGallery = mChoosingDialog.findViewById(R.id.llGallery);
        llCamera.setOnClickListener(this::onClick);
        llGallery.setOnClickListener(this::onClick);
        ivbChooseClose.setOnClickListener(this::onClick);


    }

    /**
     * Handles the three entries of the choosing sheet, picking the branch by the id of the tapped
     * view.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivbChooseClose: {
                mChoosingDialog.dismiss();
            }
            break;
            case R.id.llCamera: {
                mChoosingDialog.dismiss();

                // From API 23 on, permissions are granted at run time. The camera opens only when
                // camera, read-storage and write-storage permissions are all already granted;
                // otherwise checkAndRequestPermissions asks for the missing ones and nothing opens
                // on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean result = checkAndRequestPermissions();
                    if (result) {
                        openCamera();
                        mChoosingDialog.dismiss();
                    }
                } else {
                    openCamera();
                    mChoosingDialog.dismiss();
                }
            }
            break;
            case R.id.llGallery: {
                // The gallery needs only read-storage permission. If it is missing, the request
                // goes out under code 401, and onRequestPermissionsResult opens the gallery once
                // it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                        mChoosingDialog.dismiss();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 401);
                        mChoosingDialog.dismiss();
                    }
                } else {
                    openGallery();
                    mChoosingDialog.dismiss();
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Collects each of the three permissions not yet granted and asks for them in one request with
     * code 402. It returns true only when that list is empty; for example, if only write storage
     * is missing, one permission is requested and false is returned.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 402);
            return false;
        }

        return true;
    }

    /**
     * Request code 501 marks gallery results in onActivityResult.
     */
    private void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 501);
    }

    /**
     * Request code 502 marks camera results. Without an output file, the camera returns only a
     * small bitmap in the "data" extra.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, 502);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: the content Uri is resolved through the DATA column to a file path for
        // the upload, and the same Uri is decoded for the on-screen preview.
        if (requestCode == 501 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            //From Gallery
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedImagePath = cursor.getString(columnIndex);
            cursor.close();

            try {
                profile.setImageBitmap(convert_UriToBitmap(selectedImage));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 502 && resultCode == RESULT_OK) {
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            Uri photoUri = getImageUri(imageBitmap);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getApplicationContext().getContentResolver().query(photoUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedImagePath = cursor.getString(columnIndex);

            try {
                profile.setImageBitmap(convert_UriToBitmap(photoUri));
            } catch (IOException e) {
                e.printStackTrace();
            }

            cursor.close();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request 401 covers one permission, so grantResults[0] is its answer, and the gallery
        // opens only when it was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 401: gallery permission, 402: camera and storage permissions
        if (requestCode == 401) {
            if (grantResults.length == 0 || grantResults == null) {
            } else {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
            }
        } else if (requestCode == 402) {
            if (grantResults.length == 0 || grantResults == null) {

            } else {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
            }
        }
    }

    /**
     * Decodes the full image behind the Uri through the content resolver. An unreadable source
     * throws IOException, which the callers print while the previous picture stays in place.
     */
    private Bitmap convert_UriToBitmap(Uri selectedImage) throws IOException {
        return MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
    }


    /**
     * Inserts the bitmap as a new image in the shared MediaStore and returns the content Uri of
     * that new entry.
     */
    private Uri getImageUri(Bitmap imageBitmap) {
        if (imageBitmap != null) {
            return Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, "Title", null));
        } else {
            return Uri.parse("");
        }
    }

}
