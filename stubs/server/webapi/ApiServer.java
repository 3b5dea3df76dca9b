// STAND-IN for the app's web API (Url.URL_BASE), which can't be had here. It serves only the
// endpoints the app calls, keeps its data in memory, seeded from stubs/server/seed.json, and
// changes it for real. Run alone: see README.md; tests start it on a free port.
package webapi;

import com.app.footfall.AppConstant;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer extends NanoHTTPD {
    public static final Path DIR = Paths.get("stubs", "server");
    static final String PREFIX = "/Visitor/Webservices/";
    static final String UPLOADS = "uploads/";

    private final JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Support requests and orders as they came in, each a map of its form parts. */
    public final List<Map<String, String>> supports = new ArrayList<>();
    public final List<Map<String, String>> orders = new ArrayList<>();

    public ApiServer(int port) throws IOException {
        super("127.0.0.1", port);
        data = JsonParser.parseString(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement owner : data.getAsJsonArray("owners")) {
            String logo = owner.getAsJsonObject().get("Logo").getAsString();
            uploads.put(logo, Files.readAllBytes(DIR.resolve(logo)));
        }
    }

    /** The base URL the app's setting (Url.URL_BASE_SETTING) takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + PREFIX;
    }

    public synchronized JsonObject owner(int id) {
        return find("owners", id);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri().startsWith(PREFIX) ? session.getUri().substring(PREFIX.length()) : "";
        if (path.startsWith(UPLOADS) && uploads.containsKey(path.substring(UPLOADS.length()))) {
            // files are public, as images are to an image loader: no key needed
            byte[] file = uploads.get(path.substring(UPLOADS.length()));
            return newFixedLengthResponse(Response.Status.OK, "image/*", new ByteArrayInputStream(file), file.length);
        }
        if (!AppConstant.HEADER_KEY_VALUE.equals(session.getHeaders().get(AppConstant.HEADER_KEY.toLowerCase()))) {
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, MIME_PLAINTEXT, "missing API key");
        }
        Map<String, String> form = new HashMap<>();
        Map<String, String> files = new HashMap<>();
        if (session.getMethod() == Method.POST) {
            try {
                session.parseBody(files);
                form.putAll(session.getParms());
                // NanoHTTPD keeps each part that has a Content-Type in a file: a part without a
                // file name is a text field
                for (Map.Entry<String, String> part : files.entrySet()) {
                    if (form.get(part.getKey()) == null) {
                        form.put(part.getKey(), new String(Files.readAllBytes(Paths.get(part.getValue())), StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
            }
        }
        String[] parts = path.split("/");
        String arg = parts.length > 1 ? parts[1] : "";
        try {
            switch (session.getMethod() + " " + parts[0]) {
                case "GET getOwnerById": return ownerReply(find("owners", number(arg)));
                case "GET getBuisnessData": return reply(true, "Categories", data.get("categories"));
                case "POST editOwnerById": return editOwner(form, files);
                case "GET getAllCustomerById": return customersOf(number(arg));
                case "GET getCustomerviewById": return found(find("customers", number(arg)), "Customer");
                case "GET getAllSmsplan": return reply(true, "Plans", data.get("plans"));
                case "POST AddSupport": return addSupport(form);
                case "POST Createorder": return createOrder(form);
                default: return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such endpoint");
            }
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }

    private Response editOwner(Map<String, String> form, Map<String, String> files) throws IOException {
        JsonObject owner = find("owners", number(form.get("Id")));
        if (owner == null) {
            return reply(false, "Owner not found", null);
        }
        owner.addProperty("Business Name", form.get("Personname"));
        owner.addProperty("Buisness Category", form.get("BuisnessCategory"));
        owner.addProperty("companydetails", form.get("companydetails"));
        if (files.containsKey("Logo")) {
            String name = owner.get("Id").getAsString() + "-" + (uploads.size() + 1) + "-" + form.get("Logo");
            uploads.put(name, Files.readAllBytes(Paths.get(files.get("Logo"))));
            owner.addProperty("Logo", name);
        }
        return ownerReply(owner);
    }

    private Response customersOf(int ownerId) {
        if (find("owners", ownerId) == null) {
            return reply(false, "Owner not found", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            if (customer.getAsJsonObject().get("OwnerId").getAsInt() == ownerId) {
                list.add(customer);
            }
        }
        return reply(true, "Customers", list);
    }

    private Response addSupport(Map<String, String> form) {
        if (find("owners", number(form.get("UserId"))) == null) {
            return reply(false, "User not found", null);
        }
        supports.add(form);
        return reply(true, "Request added", null);
    }

    private Response createOrder(Map<String, String> form) {
        JsonObject owner = find("owners", number(form.get("Id")));
        if (owner == null) {
            return reply(false, "Owner not found", null);
        }
        owner.addProperty("Smscredit", owner.get("Smscredit").getAsInt() + number(form.get("Totalsms")));
        owner.addProperty("Emailcredit", owner.get("Emailcredit").getAsInt() + number(form.get("Totalemail")));
        orders.add(form);
        return reply(true, "Order placed", null);
    }

    private Response ownerReply(JsonObject owner) {
        if (owner == null) {
            return reply(false, "Owner not found", null);
        }
        JsonObject shown = owner.deepCopy();
        shown.addProperty("Logo", baseUrl() + UPLOADS + owner.get("Logo").getAsString());
        return reply(true, "Owner", shown);
    }

    private Response found(JsonObject record, String what) {
        return record == null ? reply(false, what + " not found", null) : reply(true, what, record);
    }

    private JsonObject find(String table, int id) {
        for (JsonElement record : data.getAsJsonArray(table)) {
            if (record.getAsJsonObject().get("Id").getAsInt() == id) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The API's reply: ResponseData carries its JSON as a string. */
    private static Response reply(boolean success, String message, JsonElement responseData) {
        JsonObject body = new JsonObject();
        body.addProperty("IsSuccess", success);
        body.addProperty("Message", message);
        body.addProperty("ResponseData", responseData == null ? "" : new Gson().toJson(responseData));
        return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(Integer.getInteger("footfall.port", 8080));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Stand-in web API at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
