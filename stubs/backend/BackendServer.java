/*
 * Stand-in for the app's backend (the insurer's REST API, its content service and its customer
 * portal), which cannot be had here. A small HTTP server on this machine that computes every
 * answer from the data file stubs/backend/data.json, read anew on each request: customers with
 * their animals and insurances, clinics, content items, ask-the-vet trees and beacons. The portal's
 * sign-in is a plain page that takes a customer number and sets the session cookie.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** Name of the portal's session cookie; PRIVATE calls must send it. */
    public static final String SESSION_COOKIE = "BELTAVEL_SESSION";
    private static final String SECRET = "stand-in-secret";
    private static final Gson GSON = new Gson();
    private static final long IDLE_MILLIS = 20_000;
    private static BackendServer running;
    private static HttpServer server;
    private static volatile long lastUse;

    private final Path dataFile;
    private final Map<String, JsonObject> contactUpdates = new ConcurrentHashMap<>();
    private final Map<String, String> registrations = new ConcurrentHashMap<>();
    private final AtomicInteger nextRegistration = new AtomicInteger(1);

    private BackendServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    /**
     * Starts the server on the port of url (the app's prod_base_url); calling it again while it
     * runs does nothing. The data file is the system property backend.data, else
     * stubs/backend/data.json. While another process (another test run on this machine) holds the
     * port, this waits for it: each server stops after IDLE_MILLIS without requests, and the next
     * start() brings it back with the state it had.
     */
    public static synchronized void start(String url) {
        lastUse = System.currentTimeMillis();
        if (server != null) {
            return;
        }
        URI uri = URI.create(url);
        if (running == null) {
            running = new BackendServer(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
        }
        long deadline = System.currentTimeMillis() + 900_000;
        while (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            } catch (BindException busy) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("port " + uri.getPort() + " stays busy", busy);
                }
                sleep(250);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.setExecutor(Executors.newCachedThreadPool(BackendServer::daemon));
        server.createContext("/", running::handle);
        server.start();
        daemon(BackendServer::stopWhenIdle).start();
    }

    private static void stopWhenIdle() {
        while (true) {
            sleep(1000);
            synchronized (BackendServer.class) {
                if (System.currentTimeMillis() - lastUse > IDLE_MILLIS) {
                    server.stop(0);
                    server = null;
                    return;
                }
            }
        }
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastUse = System.currentTimeMillis();
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            if (path.startsWith("/api/private/")) {
                JsonObject customer = sessionCustomer(exchange, data);
                if (customer == null) {
                    send(exchange, 401, error("Login required"));
                } else {
                    privateCall(exchange, path.substring("/api/private/".length()), params, customer, data);
                }
            } else if (path.startsWith("/api/mobile/")) {
                mobileCall(exchange, path.substring("/api/mobile/".length()), params, data);
            } else if (path.equals("/api/public/clinics")) {
                send(exchange, 200, object("clinics", data.getAsJsonArray("clinics")));
            } else if (path.equals("/public/login")) {
                signIn(exchange, params, data);
            } else if (path.startsWith("/portal/")) {
                JsonObject customer = sessionCustomer(exchange, data);
                page(exchange, customer == null ? 401 : 200, path, customer == null
                        ? "<a href=\"/public/login\">Sign in</a>" : escape(portalSection(path, customer, data)));
            } else if (path.startsWith("/public/")) {
                page(exchange, 200, path, escape(path.substring("/public/".length())));
            } else {
                send(exchange, 404, error("No such endpoint " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private void privateCall(HttpExchange exchange, String call, Map<String, String> params, JsonObject customer, JsonObject data) throws IOException {
        String number = customer.get("customerNumber").getAsString();
        switch (call) {
            case "animals":
                send(exchange, 200, object("animals", customer.getAsJsonArray("animals")));
                return;
            case "firstvet": {
                JsonObject animal = animal(customer, params);
                if (animal == null) {
                    send(exchange, 404, error("No such animal"));
                } else {
                    send(exchange, 200, object("uri", GSON.toJsonTree(data.get("firstVetUrl").getAsString()
                            + "?insuranceNumber=" + params.get("insuranceNumber") + "&animalNumber=" + params.get("animalNumber")
                            + "&name=" + URLEncoder.encode(animal.get("name").getAsString(), StandardCharsets.UTF_8))));
                }
                return;
            }
            case "customer":
                send(exchange, 200, object("contactDetails", contactDetails(customer)));
                return;
            case "contact-details": {
                String email = params.getOrDefault("email", "");
                String phone = params.getOrDefault("phone", "");
                JsonObject answer = new JsonObject();
                String problem = !phone.matches("\\+?[0-9][0-9 -]{3,14}") ? "Invalid phone number"
                        : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid email address" : null;
                if (problem == null) {
                    JsonObject update = new JsonObject();
                    update.addProperty("email", email);
                    update.addProperty("phone", phone);
                    contactUpdates.put(number, update);
                }
                answer.addProperty("success", problem == null);
                answer.addProperty("error", problem);
                send(exchange, 200, answer);
                return;
            }
            case "errands/count": {
                JsonObject insurance = insurance(customer, params.get("insuranceNumber"));
                if (insurance == null) {
                    send(exchange, 404, error("No such insurance"));
                    return;
                }
                int count = 0;
                for (JsonElement errand : insurance.getAsJsonArray("errands")) {
                    if (errand.getAsJsonObject().get("animalNumber").getAsString().equals(params.get("animalNumber"))) {
                        count++;
                    }
                }
                send(exchange, 200, object("count", GSON.toJsonTree(count)));
                return;
            }
            default:
                send(exchange, 404, error("No such endpoint " + call));
        }
    }

    private void mobileCall(HttpExchange exchange, String call, Map<String, String> params, JsonObject data) throws IOException {
        String lang = params.get("lang");
        Set<String> animals = new LinkedHashSet<>();
        for (String id : params.getOrDefault("contentIds", "").split(",")) {
            if (!id.isBlank()) animals.add(id.trim());
        }
        int pageSize = data.get("pageSize").getAsInt();
        switch (call) {
            case "articles":
                send(exchange, 200, object("data", page(content(data, lang, animals, "article", null), pageSize, intParam(params, "page")).get("nodes")));
                return;
            case "blogs":
            case "podcasts":
            case "videos":
                send(exchange, 200, object("data", content(data, lang, animals, call.substring(0, call.length() - 1), null)));
                return;
            case "featured":
            case "related":
                send(exchange, 200, object("data", content(data, lang, animals, null, call)));
                return;
            case "search": {
                String keyword = params.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                String animal = params.get("animal");
                JsonArray found = new JsonArray();
                for (JsonElement item : content(data, lang, Set.of(), params.get("type"), null)) {
                    JsonObject content = item.getAsJsonObject();
                    String text = (text(content, "title") + " " + text(content, "preamble") + " " + text(content, "body")).toLowerCase(Locale.ROOT);
                    if (!keyword.isBlank() && text.contains(keyword) && (animal == null || animal.equals(text(content, "animal")))) {
                        found.add(content);
                    }
                }
                send(exchange, 200, object("data", page(found, pageSize, intParam(params, "page"))));
                return;
            }
            case "askthevet": {
                JsonArray items = new JsonArray();
                for (JsonElement tree : data.getAsJsonArray("askTheVet")) {
                    JsonObject entry = tree.getAsJsonObject();
                    if (speaks(entry, lang) && text(entry, "animal").equals(params.get("type"))) {
                        items.addAll(entry.getAsJsonArray("items"));
                    }
                }
                send(exchange, 200, object("data", items));
                return;
            }
            case "push/register":
                register(exchange, params);
                return;
            case "beacons": {
                JsonArray beacons = new JsonArray();
                for (JsonElement beacon : data.getAsJsonArray("beacons")) {
                    if (lang == null || speaks(beacon.getAsJsonObject(), lang)) beacons.add(beacon);
                }
                send(exchange, 200, object("beacons", beacons));
                return;
            }
            case "content": {
                String id = params.get("id");
                for (JsonElement item : content(data, lang, Set.of(), null, null)) {
                    if (text(item.getAsJsonObject(), "id").equals(id)) {
                        send(exchange, 200, object("data", item));
                        return;
                    }
                }
                send(exchange, 404, error("No content " + id));
                return;
            }
            default:
                send(exchange, 404, error("No such endpoint " + call));
        }
    }

    /** Content in the language, of the type and about the animals asked for (an empty set: any). */
    private static JsonArray content(JsonObject data, String lang, Set<String> animals, String type, String flag) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("content")) {
            JsonObject item = element.getAsJsonObject();
            if (speaks(item, lang) && (type == null || type.equals(text(item, "type")))
                    && (animals.isEmpty() || text(item, "animal").isEmpty() || animals.contains(text(item, "animal")))
                    && (flag == null || (item.has(flag) && item.get(flag).getAsBoolean()))) {
                result.add(item);
            }
        }
        return result;
    }

    private static JsonObject page(JsonArray items, int perPage, int page) {
        JsonArray nodes = new JsonArray();
        for (int i = page * perPage; i >= 0 && i < items.size() && i < (page + 1) * perPage; i++) {
            nodes.add(items.get(i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("perpage", perPage);
        pageInfo.addProperty("pages", (items.size() + perPage - 1) / perPage);
        pageInfo.addProperty("page", page);
        JsonObject paged = object("pageinfo", pageInfo);
        paged.add("nodes", nodes);
        return paged;
    }

    private void register(HttpExchange exchange, Map<String, String> params) throws IOException {
        String deviceId = params.getOrDefault("deviceId", "");
        if (deviceId.isBlank()) {
            send(exchange, 400, error("deviceId missing"));
            return;
        }
        String known = params.get("registrationId");
        String id = known != null && registrations.containsValue(known) ? known : "reg-" + nextRegistration.getAndIncrement();
        registrations.put(deviceId, id);
        JsonObject device = object("registrationID", GSON.toJsonTree(id));
        JsonObject content = object("format", GSON.toJsonTree(params.getOrDefault("contentIds", "")));
        content.addProperty("target", deviceId);
        content.add("registeredDevice", device);
        JsonObject registration = object("id", GSON.toJsonTree(id));
        String now = Instant.now().toString();
        registration.addProperty("published", now);
        registration.addProperty("updated", now);
        registration.addProperty("title", "Push registration (" + params.get("lang") + ")");
        registration.add("content", content);
        send(exchange, 200, object("data", registration));
    }

    private void signIn(HttpExchange exchange, Map<String, String> params, JsonObject data) throws IOException {
        String number = params.get("customerNumber");
        String form = "<form method=\"get\"><input name=\"customerNumber\"><button>Sign in</button></form>";
        if (number == null) {
            page(exchange, 200, "Sign in", form);
        } else if (customer(data, number) == null) {
            page(exchange, 404, "Sign in", "No customer " + escape(number) + form);
        } else {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token(number) + "; Path=/");
            page(exchange, 200, "Signed in", "Signed in as " + escape(number));
        }
    }

    private String portalSection(String path, JsonObject customer, JsonObject data) {
        String[] parts = path.split("/");
        if (parts.length == 5 && parts[2].equals("insurances")) {
            JsonObject insurance = insurance(customer, parts[3]);
            return insurance == null ? "No such insurance" : parts[4] + ": " + insurance.get(parts[4]);
        }
        if (parts.length == 5 && parts[2].equals("claims")) {
            Map<String, String> ids = new HashMap<>();
            ids.put("insuranceNumber", parts[3]);
            ids.put("animalNumber", parts[4]);
            JsonObject animal = animal(customer, ids);
            return animal == null ? "No such animal" : "Report a claim for " + text(animal, "name");
        }
        return "Customer " + text(customer, "customerNumber") + ": " + contactDetails(customer);
    }

    private JsonObject contactDetails(JsonObject customer) {
        JsonObject details = new JsonObject();
        JsonObject update = contactUpdates.get(text(customer, "customerNumber"));
        details.addProperty("email", text(update != null ? update : customer, "email"));
        details.addProperty("phone", text(update != null ? update : customer, "phone"));
        details.addProperty("isProtected", customer.get("isProtected").getAsBoolean());
        return details;
    }

    private static JsonObject sessionCustomer(HttpExchange exchange, JsonObject data) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Arrays.asList())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    String number = pair[1].split("\\.")[0];
                    if (token(number).equals(pair[1])) {
                        return customer(data, number);
                    }
                }
            }
        }
        return null;
    }

    /** The session token names the customer and is signed, so any instance of this server accepts it. */
    private static String token(String customerNumber) {
        return customerNumber + "." + Integer.toHexString((customerNumber + SECRET).hashCode());
    }

    private static JsonObject customer(JsonObject data, String number) {
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            if (text(customer.getAsJsonObject(), "customerNumber").equals(number)) {
                return customer.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject animal(JsonObject customer, Map<String, String> params) {
        for (JsonElement animal : customer.getAsJsonArray("animals")) {
            JsonObject candidate = animal.getAsJsonObject();
            if (text(candidate, "insuranceNumber").equals(params.get("insuranceNumber"))
                    && text(candidate, "animalNumber").equals(params.get("animalNumber"))) {
                return candidate;
            }
        }
        return null;
    }

    private static JsonObject insurance(JsonObject customer, String insuranceNumber) {
        for (JsonElement insurance : customer.getAsJsonArray("insurances")) {
            if (text(insurance.getAsJsonObject(), "insuranceNumber").equals(insuranceNumber)) {
                return insurance.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean speaks(JsonObject item, String lang) {
        return lang == null || lang.equalsIgnoreCase(text(item, "language")) || lang.equalsIgnoreCase(text(item, "market"));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intParam(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject error(String message) {
        return object("error", GSON.toJsonTree(message));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream body = exchange.getRequestBody()) {
            parse(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            into.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void page(HttpExchange exchange, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + body + "</p></body></html>";
        respond(exchange, status, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        respond(exchange, status, "application/json; charset=utf-8", GSON.toJson(json));
    }

    private static void respond(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
