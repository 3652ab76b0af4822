/*
 * Stand-in for the app's core back-end: the endpoints the app's jobs call (ApiInterface paths,
 * parameter and field names), plus the pipo endpoints in use, over in-memory state seeded from
 * seed.json. Tokens are issued at login and checked on every authorised call; devices register by
 * code; shifts, orders, operations, payments-in, offers, categories, images, acceptances, feedback
 * and logs are stored and read back. BackendServer does the HTTP side.
 */
package com.melmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melmetec.backend.BackendServer.ApiError;
import com.melmetec.backend.BackendServer.Pipo;
import com.melmetec.backend.BackendServer.Raw;
import com.melmetec.backend.BackendServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps all state in memory. Each request goes through dispatch, which holds this object's lock
 * for the whole request. Handlers change the seed tree in place and return either results from it
 * or new JSON built from it. Every failure is thrown as an ApiError carrying a numeric code taken
 * from the seed's error_codes.
 */
final class Backend {
    /**
     * Returned by dispatch when neither a route nor an uploaded image matches the path. It is a
     * plain new Object, so only an identity comparison recognises it.
     */
    static final Object NOT_FOUND = new Object();
    /**
     * Sets the page size of catalogZip. For example, 250 offers give offers0.json (0 to 99),
     * offers1.json (100 to 199) and offers2.json (200 to 249).
     */
    private static final int OFFERS_PER_FILE = 100;

    /**
     * This is the seed object itself, not a copy. Every store, update and removal edits its arrays
     * directly, so the caller's JsonObject changes along with it.
     */
    private final JsonObject db;
    /**
     * Index 0 holds the user JsonObject and index 1 holds the expiry in epoch milliseconds as a
     * Long. Entries are never removed; user() rejects them by time once they expire.
     */
    private final Map<String, Object[]> sessions = new HashMap<>();   // access token -> {user, expiry ms}
    /**
     * A refresh token is single-use: refresh removes it before issuing a new pair. The access
     * token issued alongside it stays valid until it expires.
     */
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    /**
     * The code is keyed by the user's e-mail even when it was requested by phone. A new send
     * overwrites the old code, and a successful password change removes it.
     */
    private final Map<String, String> recoveryCodes = new HashMap<>(); // login -> code
    /**
     * Once a user reaches a count of 3, every later login for that user throws before the password
     * is compared. The entry is removed only by a successful login made while the count is still
     * below 3.
     */
    private final Map<String, Integer> wrongPasswords = new HashMap<>(); // user id -> failed logins
    /**
     * Maps the names that upload produced to the uploaded bytes. Dispatch serves them under
     * /uploads/ as image/jpeg, whatever the bytes are.
     */
    private final Map<String, byte[]> images = new HashMap<>();
    /**
     * Holds the catalog version that get-time-update reports for each channel. The constructor
     * seeds it, and catalogChanged moves it forward.
     */
    private final Map<Long, Long> catalogTimes = new HashMap<>();     // channel id -> update time (s)
    /**
     * One counter supplies every id, every recovery and registration code, every generated article
     * and barcode, and every upload name prefix. The first value handed out is 1001.
     */
    private long nextId = 1000;
    /**
     * Set from outside this class. It prefixes every picture and upload URL, so it must be set
     * before any upload, category picture or offer image is stored.
     */
    String baseUrl;

    /**
     * Creates an empty array for each collection that handlers append to, so that list(key).add
     * never finds null. The other lists read here (users, clients, channels, devices, offers,
     * profiles and so on) must come from the seed.
     */
    Backend(JsonObject seed) {
        db = seed;
        for (String key : new String[]{"shifts", "orders", "operations", "payments_in", "tasks", "acceptances",
                "feedback", "logs", "checks_sent", "instructions", "registrations"}) {
            if (!db.has(key)) db.add(key, new JsonArray());
        }
        // Every seeded channel starts at the construction second. Channels are only known from the
        // seed, and catalogChanged reads this map for them.
        for (JsonElement c : list("channels")) catalogTimes.put(l(c, "id"), now() / 1000);
    }

    /**
     * Routes on the exact path. The result is a JsonElement, a boxed value, a Raw, a Pipo or
     * NOT_FOUND. Because the method is synchronized, the HashMaps, the nextId counter and the JSON
     * tree change one request at a time.
     */
    synchronized Object dispatch(Req r) {
        switch (r.path) {
            // ---- session and device ----
            case "/user/authentication": return login(r);
            case "/user/update-access-token": return refresh(r);
            case "/user/get-data": return userInfo(user(r));
            case "/demo/mobile-authentication": return demo(r);
            case "/user/password-recovery-send-verification-code": return sendRecoveryCode(r.str("login"));
            case "/user/password-recovery-change-password": return changePassword(r);
            case "/ajax/action_user/registration": return registration(r);
            case "/melmetec/device/register": return registerDevice(r);
            case "/melmetec/application/get-minimal-version":
                // Called only to authenticate. An unknown slug makes get return null, so the
                // answer is null.
                user(r);
                return db.getAsJsonObject("minimal_version").get(r.str("slug"));
            // Hashes the whole lang tree as Gson serialises it. Any change to the content or to
            // the key order gives a different hash, which clients can compare before fetching
            // get-lang-data.
            case "/lang/get-lang-hash": return md5(db.get("lang").toString());
            case "/lang/get-lang-data": return db.get("lang");
            // ---- profile, channel, device ----
            case "/profile/get-current-account": return first("accounts", "profile_id", profile(r).get("id"));
            case "/profile/get-profile-info": return profile(r);
            case "/melmetec/channel/get": return channel(r, r.lng("channel_id"));
            case "/melmetec/device/get-device-info": return deviceInfo(device(r, r.lng("device_id")));
            case "/melmetec/device/get-by-channel-id": return devicesOf(channel(r, r.lng("channel_id")));
            case "/melmetec/device/update-info": return updateInfo(r);
            case "/melmetec/device/ping": return ping(r);
            case "/melmetec/device/logging": return log(r);
            // ---- reference data and catalog ----
            case "/reference/get-order-statuses": return ref(r, "order_statuses");
            case "/reference/get-order-payment-status": return ref(r, "order_payment_statuses");
            case "/reference/get-statuses-operation": return ref(r, "operation_statuses");
            case "/reference/get-events-device": return ref(r, "device_events");
            case "/reference/get-types-operation": return ref(r, "operation_types");
            case "/reference/get-types-offer": return ref(r, "offer_types");
            case "/reference/get-discount-types": return ref(r, "discount_types");
            case "/offer/get-units": return ref(r, "units");
            // Wraps only the taxes of the token's profile as {"tax": [...]}.
            case "/api/tax/get": return obj("tax", where("taxes", "profile_id", profile(r).get("id")));
            // Here profile(r) only authenticates and checks profile_id. The taxations list is
            // shared by every profile.
            case "/tax/get-taxation": profile(r); return list("taxations");
            case "/tax/get-setting": return first("tax_settings", "profile_id", profile(r).get("id"));
            // channel() checks ownership first. The answer is a Long count of seconds, as
            // catalogChanged keeps it.
            case "/melmetec/channel/get-time-update": return catalogTimes.get(l(channel(r, r.lng("channel_id")), "id"));
            case "/melmetec/catalog/download-actual-zip": return catalogZip(channel(r, r.lng("channel_id")));
            case "/melmetec/category/get-by-profile": return categoriesOf(profile(r));
            case "/markup/get": channel(r, r.lng("channel_id")); return list("payout_groups");
            case "/melmetec/markup/calc-back": return calcBack(r);
            case "/melmetec/channel/get-available-services-in": return servicesIn(r);
            case "/melmetec/employee/get-by-channel": return employees(channel(r, r.lng("channel_id")));
            case "/melmetec/discount/get-by-device": return discounts(device(r, r.lng("device_id")));
            case "/melmetec/review/get-review-types": return where("review_types", "profile_id", profile(r).get("id"));
            case "/melmetec/review/get-rating-types": return ref(r, "rating_types");
            case "/melmetec/review/get": return reviews(r);
            // ---- shifts ----
            case "/melmetec/shift/get-current": return currentShift(device(r, r.lng("device_id")));
            // Returns every shift of the device, closed ones included, unpaged and in the order
            // they were stored.
            case "/melmetec/shift/get": return where("shifts", "device_id", device(r, r.lng("device_id")).get("id"));
            case "/melmetec/shift/open-shift": return openShift(r);
            case "/melmetec/shift/close-shift": return closeShift(r);
            case "/melmetec/operation/get-manual": return manualOperations(r);
            // ---- orders ----
            case "/melmetec/order/synchronize": return synchronize(r);
            case "/melmetec/order/get-info-on-task-id": return taskInfo(r);
            case "/melmetec/order/get": return orders(r);
            case "/melmetec/check/send":
                // order() throws "Order not found" unless the profile owns an order with this
                // number, so only a known order's send is recorded. The record is all that
                // happens.
                order(r, o -> String.valueOf(r.str("order_number")).equals(s(o, "order_number")));
                return stored("checks_sent", r, user(r), "order_number", "email", "phone");
            // ---- payments-in ----
            case "/melmetec/payment-in/create": return createPaymentIn(r);
            case "/melmetec/payment-in/get-status": return paymentStatus(r);
            case "/melmetec/payment-in/get-detail": return paymentDetail(payment(r, r.lng("payment_in_id")));
            case "/melmetec/payment-in/revert": return revert(r);
            case "/melmetec/payment-in/send-instruction": return stored("instructions", r, user(r), "email", "phone", "text");
            case "/channel/get-payments-in": return paymentsIn(r);
            // ---- offers, categories, inventory ----
            case "/melmetec/offer/get-by-barcode": return offerByBarcode(r);
            case "/melmetec/offer/enable": return enableOffer(r);
            case "/melmetec/catalog/get-barcode": return barcodeModel(r);
            case "/melmetec/offer/create-from-barcode-list": return createFromModel(r);
            case "/melmetec/offer/find": return findOffers(r);
            case "/melmetec/offer/create": return createOffer(r);
            case "/melmetec/offer/generate-barcode": return generateBarcode(profile(r));
            case "/melmetec/category/create": return saveCategory(r, null);
            case "/melmetec/category/update": return saveCategory(r, r.lng("category_id"));
            case "/api/melmetec/uploader/offer-image": return upload(r);
            case "/melmetec/storage/search": return storageSearch(r);
            case "/melmetec/storage/acceptance/create": return acceptance(r);
            case "/melmetec/support/feedback":
                // also sent from the login screen, before there is a token
                client(r);
                // The user id is recorded only for a token present in sessions. A token that is
                // present but expired still makes user(r) throw, so such feedback is refused
                // rather than stored anonymously.
                return stored("feedback", r, sessions.containsKey(r.str("access_token")) ? user(r) : null, "subject", "text", "source", "name", "email", "phone", "device_id");
            // ---- pipo ----
            case "/ajax/action_list/list_all": return pipoLists(r);
            case "/ajax/action_user/get_check_code_recover_password_expires_time": return recoveryExpiry(r);
            case "/ajax/action_user/recreate_check_code_recover_password":
                sendRecoveryCode(r.str("email_or_phone"));
                // Matches the 600 seconds that recoveryExpiry adds to the current second.
                return pipo(new JsonPrimitive(600));
            default:
                // The paths /lang/get-lang-hash and /lang/get-lang-data were matched above, so
                // only paths ending in .json get here. substring(6, length - 5) drops the six
                // characters of "/lang/" and the five of ".json", so "/lang/en.json" gives "en". A
                // missing key wraps null.
                if (r.path.startsWith("/lang/") && r.path.endsWith(".json")) {
                    return new Pipo(db.getAsJsonObject("pipo_lang").get(r.path.substring(6, r.path.length() - 5)));
                }
                // "/uploads/" is nine characters, so "/uploads/1001-a.jpg" looks up the name
                // "1001-a.jpg".
                if (r.path.startsWith("/uploads/") && images.containsKey(r.path.substring(9))) {
                    return new Raw("image/jpeg", images.get(r.path.substring(9)));
                }
                return NOT_FOUND;
        }
    }

    // ---- authentication ----

    private void client(Req r) {
        // Both values must equal one seeded client's pair exactly. A missing request value is null
        // and equals nothing, so the request fails.
        for (JsonElement c : list("clients")) {
            if (s(c, "client_id").equals(r.str("client_id")) && s(c, "client_secret").equals(r.str("client_secret"))) return;
        }
        throw new ApiError(code("other"), "Unknown client_id or client_secret");
    }

    /** The user that the request's access token was issued to; an unknown or expired token fails. */
    private JsonObject user(Req r) {
        // Runs the client check first, so every authorised call also needs valid client
        // credentials.
        client(r);
        // A missing token becomes the text "null" and finds no session.
        Object[] session = sessions.get(String.valueOf(r.str("access_token")));
        if (session == null || (long) session[1] < now()) {
            throw new ApiError(code("invalid_token"), "Access token is invalid or expired");
        }
        return (JsonObject) session[0];
    }

    /**
     * Each call adds a new pair without revoking earlier ones, so several access tokens for one
     * user can be valid at once. With a ttl of 3600 the expiry is now plus 3,600,000 ms, while
     * expires_in reports 3600.
     */
    private JsonObject issueTokens(JsonObject user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long ttl = db.get("token_ttl_seconds").getAsLong();
        sessions.put(access, new Object[]{user, now() + ttl * 1000});
        refreshTokens.put(refresh, user);
        JsonObject auth = new JsonObject();
        auth.addProperty("access_token", access);
        auth.addProperty("refresh_token", refresh);
        auth.addProperty("expires_in", ttl);
        return auth;
    }

    private Object login(Req r) {
        client(r);
        // An absent username becomes "null" and matches no user.
        String login = String.valueOf(r.str("username"));
        for (JsonElement u : list("users")) {
            // Demo users cannot log in here. The username matches the e-mail case-insensitively,
            // or its digits alone match the phone: "+7 (900) 123-45-67" is compared as
            // "79001234567".
            if (!u.getAsJsonObject().has("demo") && (login.equalsIgnoreCase(s(u, "email")) || digits(login).equals(s(u, "phone")))) {
                // after three wrong passwords the login asks for a captcha; the reCAPTCHA stand-in
                // hands out no token that could pass, so any captcha sent is refused
                int failed = wrongPasswords.getOrDefault(s(u, "id"), 0);
                if (failed >= 3 && r.str("captcha") == null) throw new ApiError(code("captcha_required"), "Enter the captcha");
                if (failed >= 3) throw new ApiError(code("invalid_captcha"), "The captcha is not valid");
                if (!s(u, "password").equals(r.str("password"))) {
                    // Trace of the count: the first and second wrong passwords store 1 and 2 and
                    // fall through to "Wrong login or password". The third stores 3 and throws
                    // captcha_required. From then on the checks above throw before the password is
                    // looked at.
                    wrongPasswords.put(s(u, "id"), ++failed);
                    if (failed >= 3) throw new ApiError(code("captcha_required"), "Enter the captcha");
                    // Leaving the loop means no later user with the same e-mail or phone is tried.
                    break;
                }
                wrongPasswords.remove(s(u, "id"));
                return issueTokens(u.getAsJsonObject());
            }
        }
        throw new ApiError(code("other"), "Wrong login or password");
    }

    private Object refresh(Req r) {
        client(r);
        // remove makes the token work once: sending the same refresh token again fails with
        // invalid_refresh_token.
        JsonObject user = refreshTokens.remove(String.valueOf(r.str("refresh_token")));
        if (user == null) throw new ApiError(code("invalid_refresh_token"), "Refresh token is invalid");
        return issueTokens(user);
    }

    /**
     * The e-mail is only checked for an "@". The tokens belong to the first seeded user whose
     * "demo" field reads as "true", so every demo login shares that one user.
     */
    private Object demo(Req r) {
        client(r);
        if (r.str("email") == null || !r.str("email").contains("@")) throw new ApiError(code("other"), "Enter a valid e-mail");
        JsonObject info = new JsonObject();
        info.add("auth", issueTokens(first("users", "demo", new JsonPrimitive(true))));
        info.addProperty("email", r.str("email"));
        return info;
    }

    private static JsonObject userInfo(JsonObject u) {
        // Fields the user lacks come out as JSON null through pick.
        return pick(u, "id", "inner_id", "pipo_id", "name", "email", "phone");
    }

    /** The code goes out by "SMS"/"e-mail", which here is the server's console. */
    private Object sendRecoveryCode(String login) {
        // An unknown e-mail or phone throws "User not found" before any code is made.
        JsonObject user = userByLogin(login);
        // This always gives six digits, from 100000 to 999999. For example, id 1001 gives 1001 ×
        // 7919 = 7,926,919, which is 726,919 modulo 900,000, plus 100,000 = 826,919.
        String code = String.valueOf(100000 + (nextId() * 7919) % 900000);
        recoveryCodes.put(s(user, "email"), code);
        System.out.println("Back-end stand-in: password recovery code for " + login + ": " + code);
        JsonObject inner = new JsonObject();
        inner.addProperty("status", true);
        inner.addProperty("result", true);
        return inner;
    }

    private Object changePassword(Req r) {
        JsonObject user = userByLogin(r.str("login"));
        // The code is looked up by the user's e-mail, so a code requested by phone is checked the
        // same way.
        if (r.str("code") == null || !r.str("code").equals(recoveryCodes.get(s(user, "email")))) {
            throw new ApiError(code("other"), "Wrong confirmation code");
        }
        if (r.str("new_password") == null || !r.str("new_password").equals(r.str("repeat_new_password"))) {
            throw new ApiError(code("other"), "Passwords do not match");
        }
        user.addProperty("password", r.str("new_password"));
        // Removing the code makes it usable for one change only. The failed-login count in
        // wrongPasswords is left as it is.
        recoveryCodes.remove(s(user, "email"));
        return true;
    }

    private Object recoveryExpiry(Req r) {
        userByLogin(r.str("email_or_phone"));
        JsonObject t = new JsonObject();
        // The window is computed from the current second on every call, not from when the code was
        // sent.
        t.addProperty("current", now() / 1000);
        t.addProperty("expired", now() / 1000 + 600);
        return pipo(t);
    }

    private JsonObject userByLogin(String login) {
        for (JsonElement u : list("users")) {
            // Matches like login, except that demo users are not skipped. The first match in list
            // order wins.
            if (String.valueOf(login).equalsIgnoreCase(s(u, "email")) || digits(String.valueOf(login)).equals(s(u, "phone"))) {
                return u.getAsJsonObject();
            }
        }
        throw new ApiError(code("other"), "User not found");
    }

    /** Step one sends check codes to the e-mail and phone; step two checks them and creates the merchant. */
    private Object registration(Req r) {
        String email = r.str("email");
        // The phone is reduced to its digits. An absent phone becomes "null", has no digits, and
        // fails the check below.
        String phone = digits(String.valueOf(r.str("phone")));
        if (email == null || !email.contains("@") || phone.isEmpty()) throw new ApiError(code("other"), "Enter e-mail and phone");
        JsonObject pending = first("registrations", "email", new JsonPrimitive(email));
        // Step one is any request without check_code_email. The first such request for an e-mail
        // creates the pending record; every repeat draws fresh codes for it.
        if (r.str("check_code_email") == null) {
            if (pending == null) {
                // Stores the listed form values as text. "params[ul_name]" is stored under that
                // literal name.
                pending = store("registrations", r, null, "email", "like_to_call", "is_ul", "params[ul_name]", "comment");
                // The phone is set only when the record is created, so a repeat with another phone
                // keeps the first one.
                pending.addProperty("phone", phone);
            }
            // Each code is four digits, 1000 + id mod 9000. Ids 1005 and 1006 would give 2005 and
            // 2006.
            pending.addProperty("email_code", String.valueOf(1000 + nextId() % 9000));
            pending.addProperty("phone_code", String.valueOf(1000 + nextId() % 9000));
            System.out.println("Back-end stand-in: registration codes for " + email + ": e-mail "
                    + s(pending, "email_code") + ", SMS " + s(pending, "phone_code"));
            return true;
        }
        // A missing phone code is compared as "null" and never matches. The pending record is not
        // removed, so its codes keep working.
        if (pending == null || !r.str("check_code_email").equals(s(pending, "email_code"))
                || !String.valueOf(r.str("check_code_phone")).equals(s(pending, "phone_code"))) {
            throw new ApiError(code("other"), "Wrong check code");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId());
        user.addProperty("inner_id", nextId());
        user.addProperty("name", email);
        user.addProperty("email", email);
        user.addProperty("phone", phone);
        // A random eight-character password that only the console shows. The user logs in with it
        // or changes it through password recovery.
        user.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
        JsonObject profile = new JsonObject();
        profile.addProperty("id", nextId());
        profile.addProperty("name", email);
        profile.addProperty("currency_id", 643);
        // A profile created here has tariff_paid false, so shiftRequest refuses its devices with
        // tariff_not_paid_invoice.
        profile.addProperty("tariff_paid", false);
        list("profiles").add(profile);
        user.add("profile_id", profile.get("id"));
        list("users").add(user);
        System.out.println("Back-end stand-in: registered " + email + ", password " + s(user, "password"));
        return true;
    }

    // ---- ownership: every id in a request must belong to the token's profile ----

    private JsonObject profile(Req r) {
        JsonElement id = user(r).get("profile_id");
        // profile_id is optional. When given, it must equal the token's profile id as text.
        if (r.str("profile_id") != null && !r.str("profile_id").equals(id.getAsString())) {
            throw new ApiError(code("other"), "Profile not found");
        }
        return first("profiles", "id", id);
    }

    private JsonObject channel(Req r, Long id) {
        // A null id becomes "null" and finds nothing. Ownership is compared as text, so a numeric
        // profile id and a string profile id that read the same count as equal.
        JsonObject c = first("channels", "id", new JsonPrimitive(String.valueOf(id)));
        if (c == null || !s(c, "profile_id").equals(s(user(r), "profile_id"))) throw new ApiError(code("other"), "Channel not found");
        return c;
    }

    private JsonObject device(Req r, Long id) {
        JsonObject d = first("devices", "id", new JsonPrimitive(String.valueOf(id)));
        if (d == null) throw new ApiError(code("other"), "Device not found");
        // Ownership is checked through the device's channel. A device of another profile therefore
        // fails with "Channel not found", not "Device not found".
        channel(r, l(d, "channel_id"));
        return d;
    }

    private Object ref(Req r, String key) {
        // Authenticates only. Reference lists are shared by all profiles.
        user(r);
        return list(key);
    }

    // ---- device ----

    private Object registerDevice(Req r) {
        JsonObject user = user(r);
        JsonObject d = first("devices", "code", new JsonPrimitive(String.valueOf(r.str("device_code"))));
        // An unknown code and a device of another profile give the same error.
        if (d == null || !s(first("channels", "id", d.get("channel_id")), "profile_id").equals(s(user, "profile_id"))) {
            throw new ApiError(code("other"), "Unknown device code");
        }
        d.addProperty("registered_at", date(now()));
        // May append a new shift (status 3) as a side effect. Registering again returns that same
        // unclosed shift.
        JsonObject shift = currentShift(d);
        JsonObject res = new JsonObject();
        res.add("device_id", d.get("id"));
        res.add("device_inner_id", d.get("inner_id"));
        res.add("channel_id", d.get("channel_id"));
        res.add("counters", d.get("counters"));
        res.add("shift", pick(shift, "id", "check_counter"));
        res.add("type_slug", d.get("type_slug"));
        return res;
    }

    private static JsonObject deviceInfo(JsonObject d) {
        JsonObject info = pick(d, "name", "description", "fiscal_mode", "channel_id", "type_id", "trade_point_id", "condition_id", "status_id");
        // The stored id and inner_id go out renamed as device_id and device_inner_id.
        info.add("device_id", d.get("id"));
        info.add("device_inner_id", d.get("inner_id"));
        return info;
    }

    private JsonArray devicesOf(JsonObject channel) {
        JsonArray out = new JsonArray();
        for (JsonElement d : where("devices", "channel_id", channel.get("id"))) {
            out.add(pick(d.getAsJsonObject(), "id", "code", "inner_id", "channel_id", "trade_point_id", "name"));
        }
        return out;
    }

    private Object updateInfo(Req r) {
        JsonObject d = device(r, r.lng("device_id"));
        JsonObject info = new JsonObject();
        // Only form fields are read. Every one except the client credentials and the token becomes
        // a string property, and the new info object replaces the old one as a whole.
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            if (!e.getKey().startsWith("client_") && !e.getKey().equals("access_token")) info.addProperty(e.getKey(), e.getValue());
        }
        d.add("info", info);
        return true;
    }

    /** Records the ping, takes the command reports, and hands out the commands still pending. */
    private Object ping(Req r) {
        JsonObject d = device(r, r.lng("device_id"));
        // Besides ownership, the caller must also know the device's code.
        if (!s(d, "code").equals(r.str("device_code"))) throw new ApiError(code("other"), "Unknown device code");
        d.addProperty("last_ping", date(now()));
        JsonArray pending = new JsonArray();
        // The seeded device must have a commands array. Stored commands keep their order in the
        // answer.
        for (JsonElement c : d.getAsJsonArray("commands")) {
            JsonObject cmd = c.getAsJsonObject();
            // Reads commands[0], commands[1] and so on, stopping at the first missing index.
            // Reports at 0 and 2 alone would leave 2 unread.
            for (int i = 0; r.form.containsKey("commands[" + i + "][id]"); i++) {
                if (!r.form.get("commands[" + i + "][id]").equals(s(cmd, "id"))) continue;
                JsonObject status = new JsonObject();
                // A report without a status slug marks the command as "done".
                status.addProperty("slug", r.form.getOrDefault("commands[" + i + "][status][slug]", "done"));
                cmd.add("status", status);
                String file = r.form.get("commands[" + i + "][response][file_name]");
                // The size is that of the uploaded part named by response file_name. It is 0 when
                // there is no name or no such part.
                cmd.addProperty("file_size", file != null && r.files.containsKey(file) ? r.files.get(file).length : 0);
                cmd.addProperty("message", r.form.get("commands[" + i + "][response][message]"));
            }
            // Reports have already been applied above, so a command reported in this same ping
            // with any slug but "new" is no longer handed out.
            if (cmd.get("status") == null || "new".equals(s(cmd.getAsJsonObject("status"), "slug"))) pending.add(cmd);
        }
        JsonObject ping = new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("time", date(now()));
        ping.add("ping", result);
        ping.add("commands", pending);
        return ping;
    }

    private Object log(Req r) {
        // Checks only that the device belongs to the token's profile; store then records the
        // sender's user id.
        device(r, r.lng("device_id"));
        JsonObject entry = store("logs", r, user(r), "device_id", "event_slug", "condition_slug", "source_slug", "date_time",
                "additional_data", "shift_id", "model", "status_code");
        // Records the size of the part named "file", or 0 when there is none.
        entry.addProperty("file_size", r.files.containsKey("file") ? r.files.get("file").length : 0);
        return true;
    }

    // ---- catalog ----

    private JsonArray channelOffers(JsonObject channel) {
        JsonArray out = new JsonArray();
        for (JsonElement o : list("offers")) {
            // contains compares JSON elements, not text as where does, so a channel id stored as
            // the string "5" does not match the number 5.
            if (o.getAsJsonObject().getAsJsonArray("channels").contains(channel.get("id"))) out.add(o);
        }
        return out;
    }

    /** The catalog as the app unpacks it: offers*.json files, each {"offers": [...]}. */
    private Object catalogZip(JsonObject channel) {
        JsonArray offers = channelOffers(channel);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The page == 0 term makes an empty catalog still give one file, offers0.json with an
            // empty array. With exactly 100 offers, page 1 fails 100 < 100, so there is a single
            // file.
            for (int page = 0; page == 0 || page * OFFERS_PER_FILE < offers.size(); page++) {
                JsonArray part = new JsonArray();
                for (int i = page * OFFERS_PER_FILE; i < Math.min(offers.size(), (page + 1) * OFFERS_PER_FILE); i++) {
                    part.add(offers.get(i));
                }
                zip.putNextEntry(new ZipEntry("offers" + page + ".json"));
                zip.write(BackendServer.GSON.toJson(obj("offers", part)).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The bytes are read only after try-with-resources has closed the ZipOutputStream. The
        // close writes the ZIP central directory; reading inside the try would give an incomplete
        // archive.
        return new Raw("application/zip", bytes.toByteArray());
    }

    private void catalogChanged(JsonElement profileId) {
        // Moves every channel of the profile forward, including channels that do not carry the
        // changed offer.
        for (JsonElement c : where("channels", "profile_id", profileId)) {
            long id = l(c, "id");
            // max keeps the value rising even when two changes fall in the same second: a stored
            // 500 with a current second of 500 becomes 501.
            catalogTimes.put(id, Math.max(now() / 1000, catalogTimes.get(id) + 1));
        }
    }

    /**
     * The profile's categories as one flat list, each with its parent_id: the app links the
     * children itself (CatalogCategoryWrapper.buildCategoryTree on this answer and on what the sync
     * stored of it), so nested child lists would show every sub-category twice.
     */
    private JsonArray categoriesOf(JsonObject profile) {
        return where("categories", "profile_id", profile.get("id"));
    }

    /** What the customer is paid out for an amount paid in: less the service's percent, within its limits. */
    private Object calcBack(Req r) {
        channel(r, r.lng("channel_id"));
        // A missing amount becomes new BigDecimal("null"), which throws NumberFormatException
        // rather than an ApiError.
        BigDecimal amount = new BigDecimal(String.valueOf(r.str("amount")));
        for (JsonElement g : list("payout_groups")) {
            for (JsonElement sv : g.getAsJsonObject().getAsJsonArray("services")) {
                // The first service with this id across all groups is used.
                if (!s(sv, "id").equals(r.str("service_id"))) continue;
                // The result is amount × (100 − percent) / 100, cut to two places. An amount of
                // 1000 at 2.5 percent gives 975.00; 99.99 at 3 percent gives 96.9903, which
                // becomes 96.99.
                BigDecimal out = amount.multiply(BigDecimal.valueOf(100).subtract(new BigDecimal(s(sv, "percent"))))
                        .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                // Both limits are inclusive: a result equal to min_sum or max_sum passes.
                if (out.compareTo(new BigDecimal(s(sv, "min_sum"))) < 0 || out.compareTo(new BigDecimal(s(sv, "max_sum"))) > 0) {
                    throw new ApiError(code("other"), "Amount is out of the service's limits");
                }
                // Goes out as a float, so 975.00 becomes 975.0.
                return out.floatValue();
            }
        }
        throw new ApiError(code("other"), "Service not found");
    }

    private Object servicesIn(Req r) {
        channel(r, r.lng("channel_id"));
        JsonObject res = obj("services", list("services_in"));
        // Both verification flags are always true.
        res.addProperty("user_verified", true);
        res.addProperty("shop_verified", true);
        return res;
    }

    /** Employees of the channel; "pin" goes out as the lower-case hex MD5 of the PIN. */
    private JsonArray employees(JsonObject channel) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where("employees", "channel_id", channel.get("id"))) {
            JsonObject emp = pick(e.getAsJsonObject(), "id", "status", "first_name", "last_name", "patronymic");
            // shiftRequest compares this same MD5 with the request's pin, so the app sends back
            // the hash, not the PIN.
            emp.addProperty("pin", md5(s(e, "pin")));
            out.add(emp);
        }
        return out;
    }

    private JsonArray discounts(JsonObject device) {
        JsonArray out = new JsonArray();
        for (JsonElement d : list("discounts")) {
            // Here channels holds objects with an id, unlike the plain ids in offers. A discount
            // that lists the same channel twice is added twice.
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("channels")) {
                if (s(c, "id").equals(s(device, "channel_id"))) out.add(d);
            }
        }
        return out;
    }

    private Object reviews(Req r) {
        JsonObject d = device(r, r.lng("device_id"));
        String from = r.str("begin_date");
        // Review times are compared as text against begin_date, inclusively.
        JsonArray out = filter(where("reviews", "device_id", d.get("id")), v -> from == null || s(v, "time_update").compareTo(from) >= 0);
        JsonObject res = obj("reviews", page(out, r));
        // The count is taken before paging, so it gives the total, not the page length.
        res.addProperty("count", out.size());
        return res;
    }

    // ---- shifts ----

    /** The device's shift that is not closed; a new one (status created) when there is none. */
    private JsonObject currentShift(JsonObject device) {
        int number = 0;
        // The shift statuses used here are 3 for a shift currentShift creates, 1 after openShift
        // and 2 after closeShift. Only 2 counts as closed.
        for (JsonElement s : where("shifts", "device_id", device.get("id"))) {
            // The first unclosed shift in list order is returned at once, and numbering stops
            // there.
            if (l(s, "status_id") != 2) return s.getAsJsonObject();
            number = Math.max(number, (int) l(s, "number"));
        }
        JsonObject shift = new JsonObject();
        shift.addProperty("id", nextId());
        // The new number is the highest closed number seen plus 1: closed shifts 1 and 2 give 3.
        shift.addProperty("number", number + 1);
        shift.addProperty("check_counter", 0);
        shift.add("time_opening", JsonNull.INSTANCE);
        shift.add("time_closing", JsonNull.INSTANCE);
        shift.addProperty("time_create", date(now()));
        shift.addProperty("status_id", 3);
        shift.add("device_id", device.get("id"));
        list("shifts").add(shift);
        return shift;
    }

    /** Checks device code, cashier PIN and the profile's tariff for open-shift and close-shift. */
    private JsonObject shiftRequest(Req r) {
        JsonObject d = device(r, r.lng("device_id"));
        if (!s(d, "code").equals(r.str("device_code"))) throw new ApiError(code("other"), "Unknown device code");
        // The PIN must arrive as the lower-case hex MD5 that employees hands out. An employee of
        // another channel is refused with the same message.
        JsonObject emp = first("employees", "id", new JsonPrimitive(String.valueOf(r.str("employee_id"))));
        if (emp == null || !s(emp, "channel_id").equals(s(d, "channel_id")) || !md5(s(emp, "pin")).equals(r.str("pin"))) {
            throw new ApiError(code("other"), "Wrong cashier or PIN");
        }
        // The tariff is read from the profile that owns the device's channel.
        if (!first("profiles", "id", first("channels", "id", d.get("channel_id")).get("profile_id")).get("tariff_paid").getAsBoolean()) {
            throw new ApiError(code("tariff_not_paid_invoice"), "The tariff is not paid: pay the invoice to unblock the till");
        }
        return d;
    }

    private Object openShift(Req r) {
        JsonObject d = shiftRequest(r);
        JsonObject shift = currentShift(d);
        // Only a created shift (3) opens. An already open shift is returned as it is, keeping its
        // first opening time and cashier, so a repeated open does no harm.
        if (l(shift, "status_id") == 3) {
            shift.addProperty("status_id", 1);
            shift.addProperty("time_opening", date(now()));
            shift.addProperty("cashier_opening_id", r.lng("employee_id"));
            // An absent additional_info or operations field is stored as JSON null.
            shift.add("open_info", r.json.get("additional_info"));
            shift.add("open_operations", r.json.get("operations"));
        }
        return shift;
    }

    private Object closeShift(Req r) {
        JsonObject d = shiftRequest(r);
        JsonObject shift = currentShift(d);
        // The shift must be open and its id must equal shift_id as text. A created shift that was
        // never opened cannot be closed.
        if (l(shift, "status_id") != 1 || !s(shift, "id").equals(r.str("shift_id"))) {
            throw new ApiError(code("other"), "The shift is not open");
        }
        shift.addProperty("status_id", 2);
        shift.addProperty("time_closing", date(now()));
        shift.addProperty("cashier_closing_id", r.lng("employee_id"));
        shift.add("close_info", r.json.get("additional_info"));
        shift.add("close_operations", r.json.get("operations"));
        JsonObject res = new JsonObject();
        res.add("current_shift", shift);
        // The closed shift no longer counts, so currentShift appends the next one. Closing shift 5
        // returns an active_shift numbered 6 with status 3.
        res.add("active_shift", currentShift(d));
        return res;
    }

    /** Cash deposits and withdrawals of the device (operations of a type marked _manual). */
    private Object manualOperations(Req r) {
        JsonObject d = device(r, r.lng("device_id"));
        List<String> manual = new ArrayList<>();
        // Any operation type that has a _manual key counts, whatever its value.
        for (JsonElement t : list("operation_types")) if (t.getAsJsonObject().has("_manual")) manual.add(s(t, "id"));
        JsonArray ops = filter(where("operations", "device_id", d.get("id")), o -> manual.contains(s(o, "type_id")));
        JsonObject res = obj("data", page(ops, r));
        res.addProperty("count", ops.size());
        return res;
    }

    // ---- orders ----

    /** Stores the orders and operations at once; the task reports each one's result. */
    private Object synchronize(Req r) {
        JsonObject d = device(r, r.lng("device_id"));
        JsonObject task = new JsonObject();
        // The answer carries only this task id. The results per item are kept in tasks for
        // get-info-on-task-id.
        task.addProperty("task_id", nextId());
        JsonArray orderResults = new JsonArray();
        for (JsonElement e : array(r.json, "orders")) {
            JsonObject o = e.getAsJsonObject();
            // An order is stored only when it has an order_number and its products field is an
            // array. Otherwise its result is status 4 with a null id.
            boolean ok = o.has("order_number") && o.get("products") != null && o.get("products").isJsonArray();
            JsonObject stored = ok ? upsert("orders", "order_number", o, d) : null;
            orderResults.add(syncResult("order", o, stored));
        }
        JsonArray opResults = new JsonArray();
        for (JsonElement e : array(r.json, "operations")) {
            JsonObject o = e.getAsJsonObject();
            // Operations need only an operation_number.
            JsonObject stored = o.has("operation_number") ? upsert("operations", "operation_number", o, d) : null;
            opResults.add(syncResult("operation", o, stored));
        }
        // Counters, when sent as an object, replace the device's counters as a whole.
        if (r.json.get("counters") != null && r.json.get("counters").isJsonObject()) d.add("counters", r.json.get("counters"));
        if (r.json.get("shift") != null && r.json.get("shift").isJsonObject()) {
            JsonObject sc = r.json.getAsJsonObject("shift");
            JsonObject shift = first("shifts", "id", sc.get("id"));
            // The check counter is taken only for a shift that belongs to this device.
            if (shift != null && s(shift, "device_id").equals(s(d, "id"))) shift.add("check_counter", sc.get("check_counter"));
        }
        JsonObject stored = new JsonObject();
        stored.add("task_id", task.get("task_id"));
        stored.add("orders", orderResults);
        stored.add("operations", opResults);
        list("tasks").add(stored);
        return task;
    }

    private JsonObject upsert(String key, String numberField, JsonObject record, JsonObject device) {
        // The number is looked up over the whole list, not per device or profile. A second device
        // sending the same number replaces the first device's record.
        JsonObject old = first(key, numberField, record.get(numberField));
        JsonObject copy = record.deepCopy();
        // the device's own sync state is not the server's to keep
        copy.remove("syncStatus");
        for (JsonElement op : array(copy, "operations")) op.getAsJsonObject().remove("syncStatus");
        // An update keeps the stored id. A new record takes the next id.
        copy.addProperty("id", old != null ? l(old, "id") : nextId());
        copy.add("device_id", device.get("id"));
        copy.add("channel_id", device.get("channel_id"));
        if (old != null) list(key).remove(old);
        // The old record is removed and the copy appended, so an updated record moves to the end
        // of the list and changes where it falls in paged answers.
        list(key).add(copy);
        return copy;
    }

    private static JsonObject syncResult(String kind, JsonObject sent, JsonObject stored) {
        JsonObject res = new JsonObject();
        res.add(kind + "_number", sent.get(kind + "_number"));
        // Status 3 means the record was stored and 4 means it was not; only a stored record gets
        // an id.
        res.addProperty("status_id", stored != null ? 3 : 4);
        res.add(kind + "_id", stored != null ? stored.get("id") : JsonNull.INSTANCE);
        return res;
    }

    private Object taskInfo(Req r) {
        user(r);
        // The task id is compared as text. Only authentication is checked, not ownership.
        JsonObject task = first("tasks", "task_id", new JsonPrimitive(String.valueOf(r.str("task_id"))));
        if (task == null) throw new ApiError(code("other"), "Task not found");
        return task;
    }

    private Object orders(Req r) {
        JsonObject profile = profile(r);
        List<String> ids = new ArrayList<>();
        // Reads orders_id[0], orders_id[1] and so on until an index is missing.
        for (int i = 0; r.form.containsKey("orders_id[" + i + "]"); i++) ids.add(r.form.get("orders_id[" + i + "]"));
        // Only the first value of the channel, orderStatus and paymentStatus arrays is matched.
        // The number filter matches any order number that contains the given text.
        JsonArray found = filter(list("orders"), o -> s(first("channels", "id", o.get("channel_id")), "profile_id").equals(s(profile, "id"))
                && (ids.isEmpty() || ids.contains(s(o, "id")))
                && matches(r, "device_id", o, "device_id") && matches(r, "channel[0]", o, "channel_id")
                && matches(r, "orderStatus[0]", o, "order_status_id") && matches(r, "paymentStatus[0]", o, "payment_status_id")
                && (r.str("number") == null || s(o, "order_number").contains(r.str("number")))
                && inRange(s(o, "time_create"), r.str("dateAddBegin"), r.str("dateAddEnd"))
                && inRange(s(o, "time_update"), r.str("dateUpdateBegin"), r.str("dateUpdateEnd")));
        JsonArray out = new JsonArray();
        // Paging applies only when no ids were asked for. count is always the full number found.
        for (JsonElement o : ids.isEmpty() ? page(found, r) : found) {
            // The copy keeps the added reviews out of the stored order.
            JsonObject copy = o.getAsJsonObject().deepCopy();
            if ("true".equals(r.str("with_reviews"))) copy.add("reviews", where("reviews", "order_number", o.getAsJsonObject().get("order_number")));
            out.add(copy);
        }
        JsonObject res = obj("orders", out);
        res.addProperty("count", found.size());
        return res;
    }

    private JsonObject order(Req r, Predicate<JsonObject> test) {
        JsonObject profile = profile(r);
        for (JsonElement o : list("orders")) {
            // Returns the first order in list order that passes the test and whose channel belongs
            // to the token's profile.
            if (test.test(o.getAsJsonObject()) && s(first("channels", "id", o.getAsJsonObject().get("channel_id")), "profile_id").equals(s(profile, "id"))) {
                return o.getAsJsonObject();
            }
        }
        throw new ApiError(code("other"), "Order not found");
    }

    // ---- payments-in ----

    private Object createPaymentIn(Req r) {
        JsonObject d = device(r, r.lng("device_id"));
        JsonObject service = first("services_in", "slug", new JsonPrimitive(String.valueOf(r.str("service_in_slug"))));
        // The service's settings.enable must be true; an unknown slug gets the same refusal.
        if (service == null || !service.getAsJsonObject("settings").get("enable").getAsBoolean()) {
            throw new ApiError(code("other"), "This payment method is not available");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId());
        p.addProperty("inner_id", nextId());
        p.add("inner_id_user", user(r).get("inner_id"));
        // Every payment starts at the first entry of payment_status_flow. paymentStatus then moves
        // it along.
        p.add("status", db.getAsJsonArray("payment_status_flow").get(0));
        // The sum is normalised to two places, rounding half up: "150.5" gives "150.50" and
        // "10.005" gives "10.01".
        p.addProperty("sum", new BigDecimal(String.valueOf(r.str("sum"))).setScale(2, RoundingMode.HALF_UP).toPlainString());
        p.addProperty("total_payed", "0.00");
        p.addProperty("crtime", date(now()));
        p.addProperty("descr", "Order " + r.str("order_number"));
        p.add("id_service", service.get("id"));
        p.add("slug", service.get("slug"));
        p.addProperty("id_currency", 643);
        p.addProperty("order_number", r.str("order_number"));
        p.add("device_id", d.get("id"));
        p.add("channel_id", d.get("channel_id"));
        JsonObject additional = new JsonObject();
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            // "additional[" is eleven characters, so "additional[phone]" is stored under "phone".
            // The phone used below comes only from this map.
            if (e.getKey().startsWith("additional[")) additional.addProperty(e.getKey().substring(11, e.getKey().length() - 1), e.getValue());
        }
        p.add("additional", additional);
        p.add("phone", additional.get("phone"));
        list("payments_in").add(p);
        // the processing's input request: what the customer pays and where the bill goes
        JsonObject input = pick(p, "sum", "phone", "inner_id");
        input.addProperty("order_id", r.str("order_number"));
        input.addProperty("currency_id", 643);
        input.addProperty("currency_code", "RUB");
        // the instruction's texts, as language keys
        input.add("labels", db.get("payment_in_labels"));
        JsonObject ids = new JsonObject();
        ids.add("payment_in_id", p.get("id"));
        ids.add("pipo_process_input", input);
        return ids;
    }

    private JsonObject payment(Req r, Long id) {
        JsonObject p = first("payments_in", "id", new JsonPrimitive(String.valueOf(id)));
        // The message is a language key, not display text.
        if (p == null) throw new ApiError(code("other"), "humanFriendlyException.paymentDoesNotExist");
        // Ownership is checked through the payment's device.
        device(r, l(p, "device_id"));
        return p;
    }

    /** Each status read moves the payment one step along payment_status_flow (new, waiting, processing, done). */
    private Object paymentStatus(Req r) {
        JsonObject p = payment(r, r.lng("payment_in_id"));
        JsonArray flow = db.getAsJsonArray("payment_status_flow");
        int at = -1;
        // Elements are compared as JSON, so the stored status must match a flow entry in type as
        // well as value.
        for (int i = 0; i < flow.size(); i++) if (flow.get(i).equals(p.get("status"))) at = i;
        // A status at the last step, or one not in the flow (such as 8 after revert), is left
        // unchanged. With four steps the first three reads move it to 1, 2 and then 3.
        if (at >= 0 && at < flow.size() - 1) {
            p.add("status", flow.get(at + 1));
            // Reaching the last step marks the payment as paid in full and stamps done_time.
            if (at + 1 == flow.size() - 1) {
                p.addProperty("done_time", date(now()));
                p.add("total_payed", p.get("sum"));
            }
        }
        return first("payment_statuses", "id", p.get("status"));
    }

    private static JsonObject paymentDetail(JsonObject p) {
        // Works on a deep copy, so the stored payment keeps additional. phone stays in the answer
        // because it is a top-level field.
        JsonObject detail = p.deepCopy();
        detail.remove("additional");
        return detail;
    }

    private Object revert(Req r) {
        JsonObject p = payment(r, r.lng("payment_in_id"));
        // A card payment (paynet) is settled at the card gateway, which answers the app alone: the
        // app never moves it along this flow, so it is still New (0) when the app reverts it.
        boolean paid = l(p, "status") == 1 || s(p, "slug").equals("paynet") && l(p, "status") == 0;
        // The request's service_in_slug must also equal the payment's slug.
        if (!paid || !s(p, "slug").equals(r.str("service_in_slug"))) {
            throw new ApiError(code("other"), "Only a completed payment can be reverted");
        }
        p.addProperty("status", 8);
        return true;
    }

    private Object paymentsIn(Req r) {
        JsonObject c = channel(r, r.lng("channel_id"));
        // Request values are compared as text with the stored fields. status_id is matched against
        // the payment's status.
        JsonArray found = filter(where("payments_in", "channel_id", c.get("id")), p ->
                matches(r, "service_in_id", p, "id_service") && matches(r, "status_id", p, "status")
                        && matches(r, "device_id", p, "device_id") && matches(r, "payment_in_number", p, "inner_id")
                        && inRange(s(p, "crtime"), dotted(r.str("begin_date")), dotted(r.str("end_date"))));
        JsonObject res = new JsonObject();
        res.addProperty("count", found.size());
        JsonArray payments = new JsonArray();
        for (JsonElement p : page(found, r)) payments.add(paymentDetail(p.getAsJsonObject()));
        res.add("payments", payments);
        return res;
    }

    // ---- offers ----

    private JsonObject offer(Req r, String id) {
        JsonObject o = first("offers", "id", new JsonPrimitive(String.valueOf(id)));
        // A missing offer and another profile's offer give the same error.
        if (o == null || !s(o, "profile_id").equals(s(profile(r), "id"))) throw new ApiError(code("other"), "Offer not found");
        return o;
    }

    private Object offerByBarcode(Req r) {
        JsonObject profile = profile(r);
        for (JsonElement o : where("offers", "profile_id", profile.get("id"))) {
            // The barcode is compared as a JSON string, so a barcode stored as a number does not
            // match.
            if (o.getAsJsonObject().getAsJsonArray("barcodes").contains(new JsonPrimitive(String.valueOf(r.str("barcode"))))) return o;
        }
        throw new ApiError(code("other"), "Offer not found");
    }

    private Object enableOffer(Req r) {
        JsonObject o = offer(r, r.str("offer_id"));
        JsonObject c = channel(r, r.lng("channel_id"));
        // The channel is added only once. The catalog time still moves even when nothing was
        // added.
        if (!o.getAsJsonArray("channels").contains(c.get("id"))) o.getAsJsonArray("channels").add(c.get("id"));
        catalogChanged(o.get("profile_id"));
        return true;
    }

    private Object barcodeModel(Req r) {
        user(r);
        // Barcode models are shared: any authenticated user reads any of them.
        JsonObject m = first("barcode_models", "code", new JsonPrimitive(String.valueOf(r.str("barcode"))));
        if (m == null) throw new ApiError(code("other"), "Barcode not found");
        return m;
    }

    private Object createFromModel(Req r) {
        JsonObject m = first("barcode_models", "id", new JsonPrimitive(String.valueOf(r.str("barcode_id"))));
        JsonObject c = channel(r, r.lng("channel_id"));
        // The model is checked only after the channel, so a foreign channel reports "Channel not
        // found" even for an unknown model.
        if (m == null) throw new ApiError(code("other"), "Barcode not found");
        // The article has the form "M-<model id>-<next id>", which keeps it unique across repeated
        // creates from one model. The price is stored as sent, even when null.
        JsonObject o = newOffer(c.get("profile_id"), s(m, "title"), "M-" + s(m, "id") + "-" + nextId(), r.str("price"));
        o.getAsJsonArray("channels").add(c.get("id"));
        o.getAsJsonArray("barcodes").add(m.get("code"));
        o.add("description", m.get("description"));
        o.add("vendor", m.get("vendor"));
        if (r.str("type_id") != null) o.addProperty("type_id", r.lng("type_id"));
        if (r.str("category_id") != null) {
            setCategory(o, r.lng("category_id"));
        } else {
            // no category chosen (the app's new-category entry): one is made from the model's category name
            JsonObject cat = new JsonObject();
            cat.addProperty("id", nextId());
            cat.add("profile_id", c.get("profile_id"));
            cat.addProperty("parent_id", 0);
            cat.add("title", m.get("category"));
            cat.addProperty("show_in_catalog", true);
            list("categories").add(cat);
            setCategory(o, l(cat, "id"));
        }
        catalogChanged(c.get("profile_id"));
        return o;
    }

    private JsonObject newOffer(JsonElement profileId, String name, String idYml, String price) {
        JsonObject o = new JsonObject();
        // The offer id is stored as a string, unlike the numeric ids of other records. where and
        // first still find it because they compare as text.
        o.addProperty("id", String.valueOf(nextId()));
        o.add("profile_id", profileId);
        o.add("channels", new JsonArray());
        o.addProperty("status_id", 1);
        o.addProperty("type_id", 1);
        o.addProperty("name", name);
        o.addProperty("id_yml", idYml);
        o.addProperty("price", price);
        o.addProperty("base_price", price);
        o.addProperty("currency_id", "RUB");
        o.addProperty("category_id", 0);
        o.add("categories", new JsonArray());
        o.add("barcodes", new JsonArray());
        o.addProperty("unit_id", 1);
        o.addProperty("tax_id", 1);
        o.addProperty("storable", false);
        o.addProperty("countOnStore", 0);
        o.add("pictures", new JsonArray());
        o.addProperty("time_create", date(now()));
        // The offer is in the list as soon as this returns, so a failure later in the caller does
        // not take it back.
        list("offers").add(o);
        return o;
    }

    private static void setCategory(JsonObject o, long categoryId) {
        o.addProperty("category_id", categoryId);
        // category_id always takes the new id. The categories array gains it only if it is not
        // already there, compared as a JSON number.
        if (!o.getAsJsonArray("categories").contains(new JsonPrimitive(categoryId))) o.getAsJsonArray("categories").add(categoryId);
    }

    private Object findOffers(Req r) {
        JsonObject profile = profile(r);
        String name = r.str("name") == null ? null : r.str("name").toLowerCase(Locale.ROOT);
        // The categories filter comes from the JSON body, not from the form.
        JsonArray cats = array(r.json, "categories");
        JsonArray found = filter(where("offers", "profile_id", profile.get("id")), o ->
                (r.str("id_yml") == null || r.str("id_yml").equals(s(o, "id_yml")))
                        && (name == null || s(o, "name").toLowerCase(Locale.ROOT).contains(name))
                        && (r.str("barcode") == null || o.getAsJsonArray("barcodes").contains(new JsonPrimitive(r.str("barcode"))))
                        && (cats.size() == 0 || cats.contains(o.get("category_id")) || anyIn(o.getAsJsonArray("categories"), cats))
                        && inRange(s(o, "time_create"), r.str("begin_time_create"), r.str("end_time_create")));
        return page(found, r);
    }

    private Object createOffer(Req r) {
        JsonObject profile = profile(r);
        JsonObject b = r.json;
        String idYml = r.str("id_yml");
        // An article is generated, as "A-<next id>", when asked for or when none is sent.
        if ("true".equals(r.str("generate_id_yml")) || idYml == null) {
            idYml = "A-" + nextId();
        } else if (first("offers", "id_yml", new JsonPrimitive(idYml)) != null
                && s(first("offers", "id_yml", new JsonPrimitive(idYml)), "profile_id").equals(s(profile, "id"))) {
            throw new ApiError(code("offer_id_yml_not_unique"), "An offer with this article already exists");
        }
        // Name and price are checked after the article, so a duplicate article is reported first.
        if (r.str("name") == null || r.str("price") == null) throw new ApiError(code("other"), "Name and price are required");
        JsonObject o = newOffer(profile.get("id"), r.str("name"), idYml, r.str("price"));
        for (String f : new String[]{"base_price", "price_purchase", "unit_id", "tax_id", "type_id", "storable", "code_for_weighing"}) {
            // Fields that are sent as JSON null are skipped, so the defaults from newOffer stay.
            if (b.get(f) != null && !b.get(f).isJsonNull()) o.add(f, b.get(f));
        }
        if (b.get("currency_id") != null) o.addProperty("currency_id", letterCode(r.str("currency_id")));
        for (JsonElement bc : array(b, "barcodes")) o.getAsJsonArray("barcodes").add(bc);
        for (JsonElement c : array(b, "categories")) setCategory(o, c.getAsLong());
        for (JsonElement ch : array(b, "channels")) {
            // a channel entry: {"id", "enabled"}
            if (!"false".equals(s(ch, "enabled"))) o.getAsJsonArray("channels").add(channel(r, Long.parseLong(s(ch, "id"))).get("id"));
        }
        JsonObject imgs = b.get("images") != null && b.get("images").isJsonObject() ? b.getAsJsonObject("images") : new JsonObject();
        for (JsonElement img : array(imgs, "added")) {
            // an added image: {"filename"} as the upload answered it
            if (images.containsKey(s(img, "filename"))) {
                JsonObject pic = new JsonObject();
                pic.addProperty("url", baseUrl + "/uploads/" + s(img, "filename"));
                pic.addProperty("date_update", now() / 1000);
                o.getAsJsonArray("pictures").add(pic);
            }
        }
        catalogChanged(profile.get("id"));
        return o;
    }

    /** The offer editor sends the ISO 4217 numeric code (643); offers carry the letter code (RUB). */
    private static String letterCode(String code) {
        for (java.util.Currency c : java.util.Currency.getAvailableCurrencies()) {
            // Codes are compared as written digits: "643" gives "RUB", but "036" does not match
            // 36. A code that matches nothing, including a letter code, is returned unchanged.
            if (String.valueOf(c.getNumericCode()).equals(code)) return c.getCurrencyCode();
        }
        return code;
    }

    /** A free in-store EAN-13 (prefix 2) with its check digit. */
    private Object generateBarcode(JsonObject profile) {
        while (true) {
            // The body is "2" followed by the id padded to eleven digits; id 1001 gives
            // "200000001001".
            String body = String.format(Locale.ROOT, "2%011d", nextId());
            int sum = 0;
            // Weights alternate 1, 3, 1, 3 from the first digit. For the body above the sum is 2×1
            // + 1×1 + 1×3 = 6, so the check digit is (10 − 6) mod 10 = 4 and the code is
            // 2000000010014.
            for (int i = 0; i < 12; i++) sum += (body.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
            String code = body + (10 - sum % 10) % 10;
            boolean used = false;
            for (JsonElement o : where("offers", "profile_id", profile.get("id"))) {
                used |= o.getAsJsonObject().getAsJsonArray("barcodes").contains(new JsonPrimitive(code));
            }
            // A code the profile already uses is skipped, and the next id is tried. Each try uses
            // up one id.
            if (!used) return code;
        }
    }

    private Object saveCategory(Req r, Long id) {
        JsonObject profile = profile(r);
        JsonObject c;
        // A new category is added to the list before the title and parent checks, so a refused
        // create still leaves it there.
        if (id == null) {
            c = new JsonObject();
            c.addProperty("id", nextId());
            c.add("profile_id", profile.get("id"));
            list("categories").add(c);
        } else {
            c = first("categories", "id", new JsonPrimitive(String.valueOf(id)));
            if (c == null || !s(c, "profile_id").equals(s(profile, "id"))) throw new ApiError(code("other"), "Category not found");
        }
        if (r.str("title") == null) throw new ApiError(code("other"), "Title is required");
        // the app sends -1 for "no parent" (a top-level category)
        long parent = r.lng("parent_id") == null ? 0 : Math.max(0, r.lng("parent_id"));
        // Walks up from the chosen parent to the top. Suppose A (10) is under B (11), and B's
        // parent is set to 10: the walk reaches A, then A's parent 11, which is B itself, and the
        // request is refused. Every category on the path must have a parent_id, since l reads it.
        for (Long p = parent; p != 0; ) {
            JsonObject pc = first("categories", "id", new JsonPrimitive(String.valueOf(p)));
            if (pc == null || p.equals(l(c, "id"))) throw new ApiError(code("other"), "Wrong parent category");
            p = l(pc, "parent_id");
        }
        c.addProperty("parent_id", parent);
        c.addProperty("title", r.str("title"));
        c.addProperty("color", r.str("color"));
        // show_in_catalog is false unless the text "true" is sent.
        c.addProperty("show_in_catalog", "true".equals(r.str("show_in_catalog")));
        String picture = r.str("picture");
        // an update without a new photo sends no picture: the stored one stays
        if (picture != null || id == null) {
            // An uploaded name becomes a full URL. Any other text, such as an existing URL, is
            // stored as given.
            c.addProperty("picture", picture == null ? null : images.containsKey(picture) ? baseUrl + "/uploads/" + picture : picture);
        }
        catalogChanged(profile.get("id"));
        return c;
    }

    private Object upload(Req r) {
        user(r);
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) throw new ApiError(code("other"), "No file");
        // The next id and a dash prefix the original name, with every character other than
        // letters, digits, dot, underscore and dash turned into "_": "my photo.jpg" with id 1001
        // gives "1001-my_photo.jpg". A missing original name gives "null".
        String name = nextId() + "-" + String.valueOf(r.fileNames.get("file")).replaceAll("[^A-Za-z0-9._-]", "_");
        images.put(name, file);
        JsonObject res = new JsonObject();
        res.addProperty("file_name", name);
        res.addProperty("url", baseUrl + "/uploads/" + name);
        return res;
    }

    private Object storageSearch(Req r) {
        JsonObject profile = profile(r);
        // An absent search becomes the text "null". The query matches a name containing it, or a
        // barcode equal to the lower-cased query.
        String q = String.valueOf(r.str("search")).toLowerCase(Locale.ROOT);
        Long cat = r.lng("category_id");
        return obj("offers", filter(where("offers", "profile_id", profile.get("id")), o ->
                (s(o, "name").toLowerCase(Locale.ROOT).contains(q) || o.getAsJsonArray("barcodes").contains(new JsonPrimitive(q)))
                        && (cat == null || o.getAsJsonArray("categories").contains(new JsonPrimitive(cat)))));
    }

    /** Stores the acceptance and adds each quantity to the offer's stock, at the given purchase price. */
    private Object acceptance(Req r) {
        JsonObject c = channel(r, r.lng("channel_id"));
        // The employee is only checked to exist; it is not checked against the channel.
        if (first("employees", "id", r.json.get("employee_id")) == null) throw new ApiError(code("other"), "Employee not found");
        JsonArray items = array(r.json, "offers_data");
        if (items.size() == 0) throw new ApiError(code("other"), "Nothing to accept");
        for (JsonElement i : items) {
            // Each item is checked and applied in turn, so a failing item leaves the earlier
            // items' stock already changed.
            JsonObject o = offer(r, s(i, "offer_id"));
            BigDecimal qty = new BigDecimal(s(i, "quantity"));
            // The sum is cut to a whole number: stock 5 plus a quantity of 2.5 gives 7.
            o.addProperty("countOnStore", new BigDecimal(s(o, "countOnStore")).add(qty).intValue());
            o.addProperty("price_purchase", new BigDecimal(s(i, "price")).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        JsonObject a = r.json.deepCopy();
        // The stored acceptance is the request body without the client credentials and the token.
        for (String k : new String[]{"client_id", "client_secret", "access_token"}) a.remove(k);
        a.addProperty("id", nextId());
        a.addProperty("time_create", date(now()));
        list("acceptances").add(a);
        catalogChanged(c.get("profile_id"));
        return true;
    }

    // ---- pipo ----

    /** The sections named by fields[i]; "status" is the payment-in statuses ({id, name}). */
    private Pipo pipoLists(Req r) {
        JsonObject lists = new JsonObject();
        // Reads fields[0], fields[1] and so on until an index is missing. An unknown section comes
        // back as an empty array.
        for (int i = 0; r.form.containsKey("fields[" + i + "]"); i++) {
            String name = r.form.get("fields[" + i + "]");
            JsonElement section = "status".equals(name) ? db.get("payment_statuses") : db.getAsJsonObject("pipo_lists").get(name);
            lists.add(name, section == null ? new JsonArray() : section);
        }
        return pipo(lists);
    }

    private static Pipo pipo(JsonElement result) {
        JsonObject res = new JsonObject();
        res.addProperty("status", true);
        res.add("user_msg", JsonNull.INSTANCE);
        res.add("result", result);
        return new Pipo(res);
    }

    // ---- helpers over the JSON state ----

    JsonArray list(String key) {
        // Gives null for a key the seed lacks, and callers then fail on it.
        return db.getAsJsonArray(key);
    }

    private JsonArray where(String key, String field, JsonElement value) {
        // Compares as text, so 5 and "5" match. A null value or a non-primitive field never
        // matches. The results are the stored objects themselves, which is how handlers change
        // state through first and where.
        return filter(list(key), o -> value != null && o.get(field) != null && o.get(field).isJsonPrimitive()
                && o.get(field).getAsString().equals(value.getAsString()));
    }

    private JsonObject first(String key, String field, JsonElement value) {
        JsonArray found = where(key, field, value);
        // Returns the first match in list order.
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray in, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        // Every element must be a JSON object; getAsJsonObject throws on anything else.
        for (JsonElement e : in) if (test.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** page_number (from 0) and page_size of the request; all when absent. */
    private static JsonArray page(JsonArray in, Req r) {
        // Without page_size the whole list comes back.
        if (r.lng("page_size") == null) return in;
        long size = r.lng("page_size");
        // page_number counts from 0: a size of 20 at page 2 gives items 40 to 59. A page past the
        // end, or a size of 0, gives an empty array.
        long from = (r.lng("page_number") == null ? 0 : r.lng("page_number")) * size;
        JsonArray out = new JsonArray();
        for (long i = from; i < Math.min(in.size(), from + size); i++) out.add(in.get((int) i));
        return out;
    }

    private static boolean matches(Req r, String param, JsonObject o, String field) {
        // An absent parameter matches everything. Otherwise the stored field's text must be equal.
        return r.str(param) == null || r.str(param).equals(s(o, field));
    }

    /** Dates compare as text: the stored "yyyy-MM-dd HH:mm:ss..." against a "yyyy-MM-dd[...]" bound. */
    private static boolean inRange(String value, String from, String to) {
        // A record without the date is dropped only when a bound is given.
        if (from == null && to == null) return true;
        if (value == null) return false;
        // The start bound compares the full text, so a date-only start includes that whole day.
        // The end bound compares only as many characters as it has, so a yyyy-MM-dd end also
        // includes every time on that day.
        return (from == null || value.compareTo(from) >= 0) && (to == null || value.substring(0, Math.min(value.length(), to.length())).compareTo(to) <= 0);
    }

    private static String dotted(String ddMMyyyy) {
        // Reorders dd.MM.yyyy as yyyy-MM-dd by fixed positions. Text shorter than six characters
        // throws.
        return ddMMyyyy == null ? null : ddMMyyyy.substring(6) + "-" + ddMMyyyy.substring(3, 5) + "-" + ddMMyyyy.substring(0, 2);
    }

    private static boolean anyIn(JsonArray a, JsonArray b) {
        for (JsonElement e : a) if (b.contains(e)) return true;
        return false;
    }

    private static JsonArray array(JsonObject o, String key) {
        // Never returns null, so callers can loop over a missing or non-array field.
        return o != null && o.get(key) != null && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject out = new JsonObject();
        // Fields the source lacks come out as JSON null, so the answer always has every listed
        // key.
        for (String f : fields) out.add(f, from.has(f) ? from.get(f) : JsonNull.INSTANCE);
        return out;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** Keeps the named request fields as a new record of the list, with the sender's user id. */
    private JsonObject store(String key, Req r, JsonObject user, String... fields) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId());
        // An absent user is stored as JSON null. The feedback handler passes null when the request
        // carries no known token.
        rec.add("user_id", user == null ? JsonNull.INSTANCE : user.get("id"));
        rec.addProperty("time_create", date(now()));
        // Every listed field is stored as the request's text. A missing one becomes JSON null.
        for (String f : fields) rec.addProperty(f, r.str(f));
        list(key).add(rec);
        return rec;
    }

    private boolean stored(String key, Req r, JsonObject user, String... fields) {
        store(key, r, user, fields);
        return true;
    }

    private static String s(JsonElement o, String field) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(field);
        // Primitives come back as text (the number 5 as "5"), and objects and arrays as JSON text.
        // A missing field, a JSON null or a null element give null.
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static long l(JsonElement o, String field) {
        // Throws for a missing field. A numeric string such as "12" also reads as 12.
        return o.getAsJsonObject().get(field).getAsLong();
    }

    private int code(String name) {
        // The numbers come from the seed's error_codes. A name that is not there throws.
        return db.getAsJsonObject("error_codes").get(name).getAsInt();
    }

    private long nextId() {
        // Increments before returning, so the first id handed out is 1001.
        return ++nextId;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String date(long millis) {
        // Formats in the default time zone, with an offset such as +0300 at the end. Year-first
        // order makes text comparison in inRange follow time order within one zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.ROOT).format(new Date(millis));
    }

    private static String digits(String s) {
        // Keeps only the digits, so "+7 (900) 123" becomes "7900123".
        return s.replaceAll("\\D", "");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x formats a negative byte as its unsigned value, so each byte gives exactly
                // two lower-case hex digits, and the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
