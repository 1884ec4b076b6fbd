/*
 * Answers each request by scanning the routes registered in the constructor in order. A route fits
 * when the request's host is in its space-separated host list and the path has as many segments as
 * its lowercased pattern; "*" segments are captured in order as handler variables, and the other
 * segments are compared case-insensitively. The first fitting route whose method also agrees runs
 * its handler, and a Fail thrown there becomes an error in that route's Style. A fitting path with
 * no agreeing method gives 405 only after every route is tried; an unknown path gives 404.
 * Handlers read and change the shared Store.
 */
package com.belritro.mobilebargh.standin;

import com.belritro.mobilebargh.standin.StandInServer.Req;
import com.belritro.mobilebargh.standin.StandInServer.Res;
import com.belritro.mobilebargh.standin.Store.Bill;
import com.belritro.mobilebargh.standin.Store.Customer;
import com.belritro.mobilebargh.standin.Store.Link;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in (test scope, see StandInServer): the endpoints of the company's web API and of
 * the video-list API, by host and path (paths case-insensitive), each answering in the JSON shape
 * the app's models read. Errors come in the shape the caller reads (Style): by default the HTTP
 * status with {"status":c,"message":m,"timeStamp":..,"error":[{"ErrorCode":c,"ErrorMsg":m}]};
 * success carries the same envelope with 200 ("error":[{"ErrorCode":200,"ErrorMsg":"OK"}]) plus
 * its data.
 */
final class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SERVER_ADDRESS = "https://service.example/adpmobile";

    private static final String MOBILE = "mobile-api.example", SERVICE = "service.example", AUTH = "auth.example",
            HISTORY = "api.example billing-api.example api.ebills.example", BRANCH = "mobile-api.example api.example",
            BRANCH_VIEW = "service.example api.example portal.example", SUBSCRIBER = "ebills.example mbapi.example",
            APARAT = "www.aparat.com", WS = "/adpmobile/api/customservice/", PISHKHAN = "/adpmobile/api/pishkhanapi/";

    /**
     * How a route reports a failure: STANDARD the envelope with the HTTP status; LISTED the same
     * with HTTP 200 (callers that read the body only on 2xx); RESPONSE_DATA, DATA_OBJECT and
     * BILL_RESPONSE the route's own model with the code in it.
     */
    enum Style { STANDARD, LISTED, RESPONSE_DATA, DATA_OBJECT, BILL_RESPONSE }

    interface Handler {
        Res handle(Req r, List<String> vars) throws Exception;
    }

    /** A failure with its code and user-facing (Persian) message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        final List<String> hosts, pattern;
        final String method;
        final Style style;
        final Handler handler;

        Route(String hosts, String method, String pattern, Style style, Handler handler) {
            this.hosts = Arrays.asList(hosts.split(" "));
            this.method = method;
            this.pattern = Arrays.asList(pattern.toLowerCase().replaceFirst("^/", "").split("/"));
            this.style = style;
            this.handler = handler;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    Api(Store store) {
        this.store = store;
        Style std = Style.STANDARD;
        // accounts
        on(MOBILE, "GET", "/api/authservice/loginuser/*", std, this::loginUser);
        on(MOBILE, "POST", "/api/authservice/registeruser", std, this::registerUser);
        on(MOBILE, "POST", "/api/authservice/authenticate", std, this::authenticate);
        on(MOBILE, "POST", "/api/customservice/savedevicetoken", std, this::saveDeviceToken);
        on(AUTH, "GET", "/adpmobile/api/authservice/loginuser/*", std, this::verifyStart);
        on(AUTH, "GET", "/adpmobile/api/authservice/authenticate/*/*", std, this::verifyCode);
        // bills
        on(MOBILE, "POST", "/api/ebills/getbills", std, (r, v) -> ok("OK", "data", billData(user(r, true))));
        on(MOBILE, "POST", "/api/ebills/addbill", std, this::addBill);
        on(MOBILE, "POST", "/api/ebills/updatebill", std, this::updateBill);
        on(MOBILE, "POST", "/api/ebills/removebill", std, this::removeBill);
        on(BRANCH, "POST", "/api/ebills/getbranchdata", std, this::branchData);
        on(MOBILE, "POST", "/api/ebills/getlastbilldocument", std, this::lastBillDocument);
        on(HISTORY, "POST", "/api/ebills/getpaymentdata", std, this::paymentData);
        on(HISTORY, "POST", "/api/ebills/getenergysaledata", std, this::energySaleData);
        on(BRANCH_VIEW, "GET", WS + "getsimplebranchdataview/*", Style.DATA_OBJECT, this::branchView);
        on(BRANCH_VIEW, "POST", WS + "getsimplebranchdataview", std, this::branchData);
        on(BRANCH_VIEW, "POST", WS + "getsimplebranchdataview/*", std, this::branchData);
        // the WSHelper calls (base https://service.example/adpmobile)
        on(SERVICE, "GET", WS + "getcurrentversion", std, this::currentVersion);
        on(SERVICE, "GET", WS + "getbilldata/*", std, this::wsBillData);
        on(SERVICE, "POST", WS + "registerpayment", std, this::registerPayment);
        on(SERVICE, "POST", WS + "syncbills", std, this::syncBills);
        on(SERVICE, "POST", WS + "billgettoken", Style.LISTED, this::billGetToken);
        on(SERVICE, "POST", WS + "registerpaymentmplfromparsian", Style.LISTED, this::registerMplPayment);
        // reports and their follow-up
        on(MOBILE, "POST", "/api/customservice/addrequestblackout", std, (r, v) -> reportFiled(blackout(r)));
        on(MOBILE, "POST", "/api/customservice/sendreport", std, (r, v) -> reportFiled(report(r)));
        on(MOBILE, "POST", "/api/customservice/tracerequest", std, this::traceRequest);
        on(SERVICE, "POST", WS + "declareusage", Style.LISTED, this::declareUsage);
        on(SERVICE, "POST", WS + "declareblackout", Style.LISTED, (r, v) -> declared(r, 1));
        on(SERVICE, "POST", WS + "declarereport", Style.LISTED, (r, v) -> declared(r, 2));
        // service requests
        for (String kind : new String[]{"AddServiceOrder", "TariffChange", "AddAdjustPaymentRequest", "AddSettlementOrder", "GetPaymentReqByCustomerInfo"})
            on(SERVICE, "POST", PISHKHAN + kind, Style.RESPONSE_DATA, (r, v) -> fileOrder(r, kind));
        on(SERVICE, "POST", PISHKHAN + "enquiryorderinfo", Style.RESPONSE_DATA, this::enquiry);
        on(SERVICE, "POST", PISHKHAN + "issuecopybill", Style.BILL_RESPONSE, this::issueCopyBill);
        on(SUBSCRIBER, "POST", "/api/ebills/registernewsubscriber", std, this::registerNewSubscriber);
        // video list
        on(APARAT, "GET", "/etc/api/videobyuser/username/*/perpage/*", std, this::videos);
        on(APARAT, "GET", "/poster/*", std, (r, v) -> new Res(200, "image/jpeg", BillImage.poster(video(v.get(0).replaceFirst("\\.jpg$", "")))));
    }

    private void on(String hosts, String method, String pattern, Style style, Handler handler) {
        routes.add(new Route(hosts, method, pattern, style, handler));
    }

    Res dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!route.hosts.contains(r.host) || route.pattern.size() != r.segments.size()) continue;
            List<String> vars = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < route.pattern.size() && match; i++) {
                if (route.pattern.get(i).equals("*")) vars.add(r.segments.get(i));
                else match = route.pattern.get(i).equalsIgnoreCase(r.segments.get(i));
            }
            if (!match) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            try {
                return route.handler.handle(r, vars);
            } catch (Fail f) {
                return failure(route.style, f.code, f.getMessage());
            }
        }
        return pathKnown ? failure(Style.STANDARD, 405, "روش درخواست مجاز نیست")
                : failure(Style.STANDARD, 404, "آدرس درخواستی یافت نشد");
    }

    // ---- JSON ----

    /** A JSON object of key, value pairs (String, Number, Boolean or JsonElement; null gives ""). */
    static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1] == null ? "" : kv[i + 1]));
        return o;
    }

    static JsonObject envelope(int code, String message) {
        JsonArray errors = new JsonArray();
        errors.add(obj("ErrorCode", code, "ErrorMsg", code == 200 ? "OK" : message));
        return obj("status", code, "message", message, "timeStamp", now(), "error", errors);
    }

    /** 200 with the envelope and the given members. */
    static Res ok(String message, Object... kv) {
        return Res.json(200, with(envelope(200, message), kv));
    }

    private static Res failure(Style style, int code, String message) {
        switch (style) {
            case LISTED:
                return Res.json(200, envelope(code, message));
            case RESPONSE_DATA:
                return Res.json(code, responseData("", String.valueOf(code), message, ""));
            case DATA_OBJECT:
                return Res.json(code, with(envelope(code, message), "data", ""));
            case BILL_RESPONSE:
                return quotedTwice(code, obj("ErrorMsg", "MSG_" + code));
            default:
                return Res.json(code, envelope(code, message));
        }
    }

    /** repository/model/ResponseData. */
    private static JsonObject responseData(String ref, String code, String message, String status) {
        return obj("REF_CODE", ref, "RefCode", ref, "AUDIT_DATE", Store.persian(LocalDate.now()), "ErrorCode", code,
                "Message", message, "STATUS", status);
    }

    /** IssueCopyBill's form: a JSON string holding a quoted JSON string of the object. */
    private static Res quotedTwice(int status, JsonObject o) {
        String twice = GSON.toJson(GSON.toJson(GSON.toJson(o)));
        return new Res(status, "application/json; charset=utf-8", twice.getBytes(StandardCharsets.UTF_8));
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    /** A field of a JSON object, by any of its names, case-insensitively; null if absent. */
    static String get(JsonObject o, String... names) {
        for (String name : names)
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull())
                    return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
        return null;
    }

    private static JsonArray array(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonArray()) return e.getValue().getAsJsonArray();
        return null;
    }

    private static boolean flag(String value, boolean otherwise) {
        return value == null ? otherwise : value.equalsIgnoreCase("true") || value.equals("1");
    }

    private static long number(String value, String message) {
        try {
            return Math.round(Double.parseDouble(Store.digits(value).isEmpty() ? "x" : value.trim()));
        } catch (RuntimeException e) {
            throw new Fail(400, message);
        }
    }

    private static Number num(double d) {
        return d == Math.rint(d) ? (Number) Math.round(d) : (Number) d;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- lookups ----

    /** The signed-in customer of the request's token; with checkMobile, "MobileNo" must be theirs. */
    private Customer user(Req r, boolean checkMobile) {
        String token = r.token();
        String mobile = token == null ? null : store.tokens.get(token);
        Customer c = mobile == null ? null : store.customers.get(mobile);
        if (c == null) throw new Fail(401, "نشست شما معتبر نیست. لطفا دوباره وارد شوید");
        String claimed = r.p("MobileNo");
        if (checkMobile && !blank(claimed) && !c.mobile.equals(Store.mobile(claimed)))
            throw new Fail(403, "شماره همراه با حساب کاربری مطابقت ندارد");
        return c;
    }

    private Bill bill(String raw) {
        String id = Store.billId(raw);
        if (id.isEmpty()) throw new Fail(400, "شناسه قبض را وارد کنید");
        if (!Store.validBillId(id)) throw new Fail(400, "شناسه قبض نامعتبر است");
        Bill b = store.bills.get(id);
        if (b == null) throw new Fail(404, "شناسه قبض یافت نشد");
        return b;
    }

    private Bill issuedBill(String raw) {
        Bill b = bill(raw);
        if (store.last(b) == null) throw new Fail(404, "برای این شناسه قبض صورتحسابی صادر نشده است");
        return b;
    }

    private static String mobileOf(String raw) {
        String m = Store.mobile(raw);
        if (m == null) throw new Fail(400, "شماره همراه نامعتبر است");
        return m;
    }

    private String sms(String mobile) {
        StandInServer.log("SMS to " + mobile + ": code " + store.newCode(mobile));
        return "کد تایید به شماره " + mobile + " پیامک شد";
    }

    private boolean codeMatches(String mobile, String code) {
        String sent = store.codes.get(mobile);
        return sent != null && sent.equals(Store.digits(code));
    }

    // ---- accounts ----

    private Res loginUser(Req r, List<String> v) {
        String m = mobileOf(v.get(0));
        if (!store.customers.containsKey(m)) throw new Fail(404, "این شماره همراه ثبت نام نشده است. ابتدا ثبت نام کنید");
        return ok(sms(m));
    }

    /** Body (free; the app has no caller yet): {MobileNo, FirstName, LastName, NationalCode, Email}. */
    private Res registerUser(Req r, List<String> v) {
        String m = mobileOf(r.p("MobileNo", "Mobile", "CellPhone", "username"));
        if (store.customers.containsKey(m)) throw new Fail(409, "این شماره همراه قبلا ثبت نام شده است");
        Customer c = new Customer();
        c.mobile = m;
        c.firstName = r.p("FirstName", "Name") == null ? "" : r.p("FirstName", "Name");
        c.lastName = r.p("LastName", "Family") == null ? "" : r.p("LastName", "Family");
        c.nationalCode = r.p("NationalCode") == null ? "" : r.p("NationalCode");
        c.email = r.p("Email") == null ? "" : r.p("Email");
        store.customers.put(m, c);
        return ok("ثبت نام انجام شد. " + sms(m));
    }

    /** Body {username: mobile, password: the code} -> service/model/AuthenticateResultService. */
    private Res authenticate(Req r, List<String> v) {
        String m = mobileOf(r.p("username"));
        Customer c = store.customers.get(m);
        if (c == null) throw new Fail(404, "این شماره همراه ثبت نام نشده است. ابتدا ثبت نام کنید");
        if (!codeMatches(m, r.p("password"))) throw new Fail(401, "کد تایید اشتباه است");
        return ok("ورود با موفقیت انجام شد", "traceno", store.newTrace(),
                "data", obj("Token", store.newToken(m), "ACUserBillTblList", billList(c)));
    }

    /** Body (free; the app's caller is not written yet): {MobileNo, DeviceToken}. */
    private Res saveDeviceToken(Req r, List<String> v) {
        Customer c = user(r, true);
        String device = r.p("DeviceToken", "FcmToken", "Token", "RegistrationId");
        if (blank(device)) throw new Fail(400, "شناسه دستگاه ارسال نشده است");
        if (!c.deviceTokens.contains(device)) c.deviceTokens.add(device);
        return ok("شناسه دستگاه ثبت شد");
    }

    /** auth.example: a code to any mobile (new-subscriber requests verify the applicant's number). */
    private Res verifyStart(Req r, List<String> v) {
        return ok(sms(mobileOf(v.get(0))));
    }

    private Res verifyCode(Req r, List<String> v) {
        String m = mobileOf(v.get(0));
        if (!codeMatches(m, v.get(1))) throw new Fail(401, "کد اشتباه است");
        store.verified.add(m);
        return ok("شماره همراه تایید شد");
    }

    // ---- bills ----

    /** service/model/BillData of each bill on the customer's list. */
    private JsonArray billList(Customer c) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Link> e : c.bills.entrySet()) {
            Bill b = store.bills.get(e.getKey());
            Link l = e.getValue();
            list.add(obj("bill_identifier", e.getKey(), "viaemail", String.valueOf(l.viaEmail), "viasms", String.valueOf(l.viaSms),
                    "viaprint", String.valueOf(l.viaPrint), "viaapp", String.valueOf(l.viaApp), "billtitle", l.title,
                    "exdata", obj("firstName", b.firstName, "lastName", b.lastName, "fabricNumber", b.fabrikNumber)));
        }
        return list;
    }

    /** service/model/GetBillData. */
    private JsonObject billData(Customer c) {
        return obj("email", c.email, "nationalcode", c.nationalCode, "billdata", billList(c));
    }

    /** Body model_/AddBillBody {MobileNo, NationalCode, Email, billids:[{BILL_IDENTIFIER, viaSms, .., BillTitle}]}. */
    private Res addBill(Req r, List<String> v) {
        Customer c = user(r, true);
        JsonArray entries = array(r.obj(), "billids");
        if (entries == null || entries.size() == 0) throw new Fail(400, "شناسه قبض را وارد کنید");
        Map<String, Link> added = new LinkedHashMap<>();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            String id = bill(get(o, "BILL_IDENTIFIER", "bill_identifier")).billId;
            if (c.bills.containsKey(id) || added.containsKey(id)) throw new Fail(409, "این شناسه قبض قبلا افزوده شده است");
            Link l = new Link();
            l.title = get(o, "BillTitle") == null ? "" : get(o, "BillTitle");
            l.viaSms = flag(get(o, "viaSms"), false);
            l.viaEmail = flag(get(o, "viaEmail"), false);
            l.viaPrint = flag(get(o, "viaPrint"), false);
            l.viaApp = flag(get(o, "viaApp"), true);
            added.put(id, l);
        }
        c.bills.putAll(added);
        return ok("شناسه قبض افزوده شد", "data", billData(c));
    }

    /** Body service/model/UpdateBillBody: the listed bills' title and settings (absent ones kept). */
    private Res updateBill(Req r, List<String> v) {
        Customer c = user(r, true);
        JsonArray entries = array(r.obj(), "billids");
        if (entries == null || entries.size() == 0) throw new Fail(400, "شناسه قبض را وارد کنید");
        for (JsonElement e : entries)
            if (!c.bills.containsKey(Store.billId(get(e.getAsJsonObject(), "bill_identifier"))))
                throw new Fail(404, "این شناسه قبض در فهرست شما نیست");
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            Link l = c.bills.get(Store.billId(get(o, "bill_identifier")));
            if (get(o, "billtitle") != null) l.title = get(o, "billtitle");
            l.viaSms = flag(get(o, "viasms"), l.viaSms);
            l.viaEmail = flag(get(o, "viaemail"), l.viaEmail);
            l.viaPrint = flag(get(o, "viaprint"), l.viaPrint);
            l.viaApp = flag(get(o, "viaapp"), l.viaApp);
        }
        return ok("تنظیمات قبض ذخیره شد", "data", billData(c));
    }

    /** Body {MobileNo, NationalCode, BILL_IDENTIFIER}. */
    private Res removeBill(Req r, List<String> v) {
        Customer c = user(r, true);
        if (c.bills.remove(Store.billId(r.p("BILL_IDENTIFIER"))) == null) throw new Fail(404, "این شناسه قبض در فهرست شما نیست");
        return ok("شناسه قبض حذف شد", "data", billData(c));
    }

    /** Body {BILL_IDENTIFIER, MobileNo} -> service/model/BranchResponse (also read as GsonModels/GetSimpleBranchDataViewModel). */
    private Res branchData(Req r, List<String> v) {
        user(r, false);
        String id = r.p("BILL_IDENTIFIER", "bill_identifier", "BillId");
        Bill b = bill(id != null || v.isEmpty() ? id : v.get(0));
        Store.Usage u = store.last(b);
        long debt = store.debt(b);
        return ok("OK", "data", obj("bill_identifier", b.billId, "payment_identifier", store.paymentId(b),
                "customer_name", b.firstName, "customer_family", b.lastName, "serial_number", b.fabrikNumber,
                "last_read_date", u == null ? "" : Store.iso(Store.date(u.to)),
                "payment_dead_line", u == null ? "" : Store.iso(Store.deadline(u)),
                "total_bill_debt", String.valueOf(debt), "other_account_debt", 0, "total_register_debt", 0,
                "company_code", b.companyCode, "company_name", b.companyName, "service_add", b.address,
                "service_post_code", b.postCode, "tariff_type", b.tariff, "customer_type", b.customerType,
                "mobile_number", b.mobile, "file_serial_number", b.fileSerial, "national_code", b.nationalCode,
                "tel_number", b.tel, "contract_demand", num(b.demand), "amper", b.amper, "voltage_type", b.voltage,
                "phase", b.phase, "subscription_id", b.subscriptionId, "license_expire_date", b.licenseExpire,
                "location_status", b.location, "ispaid", debt == 0));
    }

    static String tariffName(int tariff) {
        String[] names = {"خانگی", "عمومی", "کشاورزی", "صنعتی", "تجاری"};
        int group = (tariff >= 100 ? tariff / 100 : tariff / 10) - 1;
        String name = group >= 0 && group < names.length ? names[group] : "";
        return tariff % 10 == 1 ? name + " آزاد" : name;
    }

    /** The branch in the keys of Models/BranchInfoRecord (BillData.fromJSON, parsCurrentBranch). */
    private JsonObject branchInfo(Bill b) {
        Store.Usage u = store.last(b);
        return obj("BillId", b.billId, "OwnerName", b.ownerName(), "Adress", b.address, "FabrikNumber", b.fabrikNumber,
                "Amp", String.valueOf(b.amper), "Phs", String.valueOf(b.phase), "PwrCnt", String.valueOf(num(b.demand)),
                "TrfHCode", String.valueOf(b.tariff), "CrDbTot", String.valueOf(store.debt(b)),
                "LstPayLimitDate", u == null ? "" : Store.persian(Store.deadline(u)), "ProviderCode", String.valueOf(b.companyCode));
    }

    /**
     * GET GetSimpleBranchDataView/{billId}: repository/model/DataObject, whose "data" is the branch
     * (repository/model/BranchData keys) as JSON text.
     */
    private Res branchView(Req r, List<String> v) {
        user(r, false);
        Bill b = bill(v.get(0));
        String debt = String.valueOf(store.debt(b)), ownerType = b.customerType == 1 ? "حقیقی" : "حقوقی";
        JsonObject d = obj("DistributorName", b.companyName, "_DistributorName", b.companyName, "RegionName", b.region,
                "BranchTypeCode", String.valueOf(b.customerType), "OwnerName", b.firstName, "OwnerFamily", b.lastName,
                "OwnerTy", ownerType, "OwnerType", ownerType, "CompanyName", b.customerType == 1 ? "" : b.lastName,
                "HomeAdderss", b.address, "HomePoNum", b.postCode, "LatitueX", "", "LongitudeY", "",
                "Phs", String.valueOf(b.phase), "Amp", String.valueOf(b.amper), "PwrCnt", String.valueOf(num(b.demand)),
                "voltcode", String.valueOf(b.voltage), "TrfHCode", String.valueOf(b.tariff), "TrfHCodeName", tariffName(b.tariff),
                "BranchKindCode", String.valueOf(b.tariff >= 100 ? b.tariff / 100 : b.tariff / 10),
                "BranchKindCodeName", tariffName(b.tariff - b.tariff % 10), "BranchStatCode", "1", "BranchSrl", b.fabrikNumber,
                "BranchCode", b.fileSerial, "IdentityCode", b.nationalCode, "CrDbTot", debt, "CrDBBranchSale", debt,
                "CrDbOtherService", "0", "FabrikNumber", b.fabrikNumber, "ErrorCode", "200");
        JsonObject o = with(envelope(200, "OK"), "data", GSON.toJson(d));
        // the same branch flat at the top as well, for the readers of a bare branch object
        // (Models/CurrentBranch.parseJson, Models/BillData.parsCurrentBranch)
        for (Map.Entry<String, JsonElement> e : d.entrySet()) o.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : branchInfo(b).entrySet()) o.add(e.getKey(), e.getValue());
        return Res.json(200, o);
    }

    /** Body {BILL_IDENTIFIER, MobileNo} -> service/model/ResultService: the bill's image (JPEG or PDF, as the bill's document says; base64). */
    private Res lastBillDocument(Req r, List<String> v) throws Exception {
        user(r, false);
        Bill b = issuedBill(r.p("BILL_IDENTIFIER"));
        boolean pdf = "pdf".equals(b.document);
        return ok("OK", "data", obj("document", Base64.getEncoder().encodeToString(pdf ? BillImage.pdf(store, b) : BillImage.jpeg(store, b)), "ext", pdf ? ".pdf" : ".jpg",
                "payment_dead_line", Store.iso(Store.deadline(store.last(b))), "payment_identifier", store.paymentId(b),
                "bill_identifier", b.billId));
    }

    /** Body {BILL_IDENTIFIER, MobileNo} -> Models/BillingHistoryRecordModel per payment, newest first. */
    private Res paymentData(Req r, List<String> v) {
        user(r, false);
        Bill b = bill(r.p("BILL_IDENTIFIER"));
        List<Store.Payment> payments = new ArrayList<>(b.payments);
        payments.sort((x, y) -> y.date.compareTo(x.date));
        JsonArray list = new JsonArray();
        for (Store.Payment p : payments)
            list.add(obj("bill_identifier", b.billId, "payment_date", p.date, "payment_amt", p.amount, "bank_code", p.bank,
                    "ref_code", p.ref, "chanel_type", channelCode(p.channel)));
        return ok("OK", "data", list);
    }

    /** A payment channel as the code the app's payment list reads (Adapter/BillingHistoryAdapter). */
    static String channelCode(String channel) {
        switch (channel) {
            case "خودپرداز": return "2";
            case "شعبه": return "3";
            case "اینترنت": case "موبایل": case "MPL": return "59";   // paid over the internet
            default: return "0";
        }
    }

    /** Body {BILL_IDENTIFIER, MobileNo} -> Models/UsageHistoryModel per period, oldest first, Gregorian dates. */
    private Res energySaleData(Req r, List<String> v) {
        user(r, false);
        Bill b = bill(r.p("BILL_IDENTIFIER"));
        JsonArray list = new JsonArray();
        for (int i = 0; i < b.usage.size(); i++) list.add(store.sale(b, i, false));
        return ok("OK", "data", list);
    }

    // ---- WSHelper ----

    /** Models/UpdateFile. */
    private Res currentVersion(Req r, List<String> v) {
        Store.Version ver = store.version;
        return Res.json(200, obj("VersionCode", ver.VersionCode, "UpdateType", ver.UpdateType, "UpdateMsg", ver.UpdateMsg,
                "UpdateURL", ver.UpdateURL, "ServerAddress", SERVER_ADDRESS));
    }

    /** The envelope with {"branchData":{..},"SaleList":[..],"ReceiptList":[..]} as WSHelper.fetchBill and Models/BillData.fromJSON read it (Persian dates). */
    private Res wsBillData(Req r, List<String> v) {
        user(r, false);
        Bill b = bill(v.get(0));
        JsonArray sales = new JsonArray(), receipts = new JsonArray();
        for (int i = 0; i < b.usage.size(); i++) sales.add(store.sale(b, i, true));
        for (Store.Payment p : b.payments) {
            String day = Store.persian(Store.date(p.date));
            receipts.add(obj("bill_identifier", b.billId, "FPayDate", day, "FrcptDate", day, "rcptamt", p.amount,
                    "bankcode", p.bank, "refCode", String.valueOf(p.ref), "rcptdatetime", p.date));
        }
        return ok("OK", "branchData", branchInfo(b), "SaleList", sales, "ReceiptList", receipts);
    }

    private Store.Payment pay(Bill b, long amount, long ref, String paymentId, String date, String bank, String channel) {
        Store.Payment p = new Store.Payment();
        p.amount = amount;
        p.ref = ref;
        p.paymentId = paymentId;
        p.date = date;
        if (!blank(bank)) p.bank = bank;
        p.channel = channel;
        b.payments.add(p);
        return p;
    }

    /** Body {BillId, PaymentId, Amount, PayDate, ReferenceCode}: the payment joins the bill's history. */
    private Res registerPayment(Req r, List<String> v) {
        user(r, false);
        Bill b = bill(r.p("BillId", "m_bill_id", "BILL_IDENTIFIER"));
        String paymentId = Store.digits(r.p("PaymentId", "PayId"));
        long fromId = Store.paymentAmount(b.billId, paymentId);
        if (fromId < 0) throw new Fail(400, "شناسه پرداخت نامعتبر است");
        long amount = blank(r.p("Amount")) ? fromId : number(r.p("Amount"), "مبلغ پرداخت نامعتبر است");
        if (amount <= 0) throw new Fail(400, "مبلغ پرداخت نامعتبر است");
        String refText = Store.digits(r.p("ReferenceCode", "TraceNo", "RefCode"));
        long ref = refText.isEmpty() ? store.newBankRef() : Long.parseLong(refText);
        for (Store.Payment p : b.payments)
            if (p.ref == ref) return ok("این پرداخت قبلا ثبت شده است");
        String payDate = r.p("PayDate", "ReceiptDate");
        LocalDate persian = Store.fromPersian(payDate);
        String date = persian != null ? Store.iso(persian) : payDate != null && payDate.matches("\\d{4}-\\d{2}-\\d{2}.*") ? payDate : now();
        pay(b, amount, ref, paymentId, date, r.p("BankCode"), "موبایل");
        return ok("پرداخت ثبت شد");
    }

    /** Body {"ACUserBillTblList":[{BillID, BillTitle, ShouldPrint, ShouldPush}]} (BillRecord.toJSON): the customer's whole list and settings. */
    private Res syncBills(Req r, List<String> v) {
        Customer c = user(r, false);
        JsonArray entries = array(r.obj(), "ACUserBillTblList");
        if (entries == null) throw new Fail(400, "فهرست قبوض ارسال نشده است");
        for (JsonElement e : entries) {
            try {
                bill(get(e.getAsJsonObject(), "BillID"));
            } catch (Fail f) {
                throw new Fail(f.code, f.getMessage() + ": " + get(e.getAsJsonObject(), "BillID"));
            }
        }
        Map<String, Link> list = new LinkedHashMap<>();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            String id = Store.billId(get(o, "BillID"));
            Link old = c.bills.get(id), l = new Link();
            if (old != null) {
                l.title = old.title;
                l.viaSms = old.viaSms;
                l.viaEmail = old.viaEmail;
            }
            if (get(o, "BillTitle") != null) l.title = get(o, "BillTitle");
            l.viaPrint = flag(get(o, "ShouldPrint"), old != null && old.viaPrint);
            l.viaApp = flag(get(o, "ShouldPush"), old == null || old.viaApp);
            list.put(id, l);
        }
        c.bills.clear();
        c.bills.putAll(list);
        return ok("OK");
    }

    /** Body {BillId, PayId, MobileNo}, header mToken: a payment session for the bank's payment library. */
    private Res billGetToken(Req r, List<String> v) {
        Customer c = user(r, true);
        Bill b = bill(r.p("BillId"));
        String payId = Store.digits(r.p("PayId"));
        long amount = Store.paymentAmount(b.billId, payId);
        if (amount <= 0) throw new Fail(400, "شناسه پرداخت نامعتبر است");
        Store.PaySession s = new Store.PaySession();
        s.token = store.randomHex();
        s.mobile = c.mobile;
        s.billId = b.billId;
        s.paymentId = payId;
        s.amount = amount;
        store.sessions.put(s.token, s);
        return ok("OK", "data", obj("Data", obj("mToken", s.token, "BillId", b.billId, "PayId", payId, "Amount", amount)));
    }

    /**
     * Body: the payment library's result. The stand-in reads the session from it ({"mToken":..}
     * or the bare session token); failing that it takes the caller's latest open session.
     */
    private Res registerMplPayment(Req r, List<String> v) {
        Customer c = user(r, false);
        String key = r.json != null && r.json.isJsonObject() ? get(r.obj(), "mToken", "Token")
                : r.json != null && r.json.isJsonPrimitive() ? r.json.getAsString() : r.text().trim();
        Store.PaySession s = key == null ? null : store.sessions.get(key);
        if (s == null)
            for (Store.PaySession open : store.sessions.values()) if (open.mobile.equals(c.mobile)) s = open;
        if (s == null) throw new Fail(404, "تراکنش پرداخت یافت نشد");
        store.sessions.remove(s.token);
        Store.Payment p = pay(store.bills.get(s.billId), s.amount, store.newBankRef(), s.paymentId, now(), "54", "MPL");
        return ok("پرداخت ثبت شد", "PayInfo", obj("TrcNo", p.ref, "Amount", p.amount, "PayDate", p.date),
                "BillInfo", obj("BillId", s.billId, "PayId", s.paymentId));
    }

    // ---- reports ----

    private Store.Report newReport(int type, String billId, String date, String time, String address, String detail) {
        Store.Report rep = new Store.Report();
        rep.trace = store.newTrace();
        rep.remote = "9" + rep.trace;
        rep.type = type;
        rep.status = type == 1 ? 2 : 5;   // FollowupDetails: 2 blackout being followed, 5 referred elsewhere
        rep.billId = billId == null ? "" : billId;
        LocalDate d = Store.fromPersian(date);
        rep.date = Store.persian(d != null ? d : LocalDate.now());
        rep.time = blank(time) ? LocalDateTime.now().toLocalTime().withSecond(0).withNano(0).toString() : time;
        rep.address = address == null ? "" : address;
        rep.detail = detail == null ? "" : detail;
        store.reports.put(rep.trace, rep);
        return rep;
    }

    /** Body service/model/BlackoutBody. */
    private Store.Report blackout(Req r) {
        user(r, false);
        Bill b = bill(r.p("bill_identifier"));
        String when = r.p("eventDate");                        // "1404-09-28T09:05:00Z"
        String time = when != null && when.contains("T") ? when.substring(when.indexOf('T') + 1).replaceFirst("^(\\d\\d:\\d\\d).*", "$1") : null;
        return newReport(1, b.billId, when, time, r.p("eventAddress"), r.p("eventDesc"));
    }

    /** Body service/model/SendReportBody. */
    private Store.Report report(Req r) {
        user(r, false);
        String address = r.p("Address"), comment = r.p("Comment"), name = r.p("SubscriberName");
        if (blank(address) && blank(comment)) throw new Fail(400, "نشانی یا شرح گزارش را وارد کنید");
        return newReport(2, null, r.p("EventDate"), r.p("EventTime"), address, (blank(name) ? "" : name.trim() + ": ") + comment);
    }

    /** service/model/BlackoutResult. */
    private Res reportFiled(Store.Report rep) {
        String what = rep.type == 1 ? "اعلام خاموشی" : "گزارش";
        return ok(what + " شما با شماره پیگیری " + rep.trace + " ثبت شد", "traceno", rep.trace,
                "data", obj("traceno", rep.trace, "remotetraceno", rep.remote, "requesttype", rep.type,
                        "data", what + (rep.billId.isEmpty() ? "" : " شناسه قبض " + rep.billId) + " در " + rep.date + " ساعت " + rep.time));
    }

    /** Body {RequestType, TrackingCoode, RemoteTrackingCode} -> service/model/FollowupDetails. */
    private Res traceRequest(Req r, List<String> v) {
        user(r, false);
        String trace = Store.digits(r.p("TrackingCoode", "TrackingCode")), remote = Store.digits(r.p("RemoteTrackingCode"));
        Store.Report rep = store.reports.get(trace);
        if (rep == null)
            for (Store.Report x : store.reports.values()) if (!remote.isEmpty() && x.remote.equals(remote)) rep = x;
        if (rep == null) throw new Fail(404, "درخواستی با این شماره پیگیری یافت نشد");
        String message = (rep.type == 1 ? "خاموشی" : "گزارش") + " ثبت شده در " + rep.date + " ساعت " + rep.time
                + (rep.address.isEmpty() ? "" : " - " + rep.address);
        return ok("OK", "traceno", rep.trace, "data", obj("status", rep.status,
                "debtprice", rep.billId.isEmpty() ? 0 : store.debt(store.bills.get(rep.billId)), "message", message,
                "isplanned", false, "enddate", rep.endDate, "endtime", rep.endTime, "beginDate", rep.date, "begintime", rep.time));
    }

    /** Multipart {BillId, AvgAct, HighAct, LowAct, DeclareDate[, FridayAct, ReactiveAct]}, -1 = not read. */
    private Res declareUsage(Req r, List<String> v) {
        user(r, false);
        Bill b = bill(r.p("BillId"));
        Map<String, String> reading = new LinkedHashMap<>();
        boolean any = false;
        for (String k : new String[]{"AvgAct", "HighAct", "LowAct", "FridayAct", "ReactiveAct"}) {
            if (blank(r.p(k))) continue;
            long n = number(r.p(k), "مقدار کارکرد نامعتبر است");
            if (n < -1) throw new Fail(400, "مقدار کارکرد نامعتبر است");
            any |= n >= 0;
            reading.put(k, String.valueOf(n));
        }
        if (!any) throw new Fail(400, "حداقل یکی از کارکردها را وارد کنید");
        String trace = store.newTrace();
        reading.put("DeclareDate", r.p("DeclareDate") == null ? "" : r.p("DeclareDate"));
        reading.put("traceno", trace);
        b.declarations.add(reading);
        return ok("کارکرد اعلامی شما با شماره پیگیری " + trace + " ثبت شد", "data", obj("traceno", trace));
    }

    /** Multipart DeclareBlackout {BillId, Time, Date, Address, Detail[, Lat, Lng]} / DeclareReport (+ Title). */
    private Res declared(Req r, int type) {
        user(r, false);
        String id = r.p("BillId");
        String billId = type == 2 && Store.billId(id).isEmpty() ? null : bill(id).billId;
        String detail = (blank(r.p("Title")) ? "" : r.p("Title") + ": ") + (r.p("Detail") == null ? "" : r.p("Detail"));
        Store.Report rep = newReport(type, billId, r.p("Date"), r.p("Time"), r.p("Address"), detail);
        return ok((type == 1 ? "خاموشی" : "گزارش") + " شما با شماره پیگیری " + rep.trace + " ثبت شد",
                "data", obj("traceno", rep.trace, "remotetraceno", rep.remote));
    }

    // ---- service requests ----

    private static final List<String> TARIFFS = Arrays.asList("10", "11", "20", "21", "30", "31", "40", "41", "50", "51", "100", "200");

    /**
     * Multipart bodies built in ViewModel/*.kt -> repository/model/ResponseData with a new ref code.
     * GetPaymentReqByCustomerInfo's readings are kept for the bill.
     */
    private Res fileOrder(Req r, String kind) {
        Customer c = user(r, false);
        Bill b = bill(r.p("BILL_IDENTIFIER"));
        boolean readings = kind.equals("AddSettlementOrder") || kind.equals("GetPaymentReqByCustomerInfo");
        if (!kind.equals("GetPaymentReqByCustomerInfo"))
            for (String item : new String[]{"item1", "item2", "item3", "item4"})
                if (!r.files.containsKey(item) || r.files.get(item).length == 0) throw new Fail(400, "مدارک درخواست کامل نیست");
        if (kind.equals("AddServiceOrder") && number(r.p("ORDER_TYPE"), "نوع خدمت نامعتبر است") <= 0)
            throw new Fail(400, "نوع خدمت نامعتبر است");
        if (kind.equals("TariffChange")) {
            if (!TARIFFS.contains(r.p("TARIFF_CODE"))) throw new Fail(400, "کد تعرفه نامعتبر است");
            if (r.p("TARIFF_CODE").equals(String.valueOf(b.tariff))) throw new Fail(400, "تعرفه درخواستی با تعرفه فعلی یکسان است");
        }
        if ((kind.equals("AddAdjustPaymentRequest") || readings) && (blank(r.p("READ_DATE")) || r.p("READ_DATE").trim().equals("0")))
            throw new Fail(400, "تاریخ قرائت را وارد کنید");
        if (readings)
            for (String k : new String[]{"ACTIVE_NORMAL_READ", "ACTIVE_PEAK_READ", "ACTIVE_LOW_READ", "ACTIVE_WEEKEND_READ", "REACTIVE_NORMAL_READ", "READ_DEMAND"})
                if (r.p(k) != null && number(r.p(k), "مقدار خوانش کنتور نامعتبر است") < 0) throw new Fail(400, "مقدار خوانش کنتور نامعتبر است");
        Store.Request q = newRequest(kind, b.billId, c.mobile);
        q.fields.putAll(r.form);
        q.documents = r.files.size();
        if (kind.equals("GetPaymentReqByCustomerInfo")) b.reading = reading(b, r);
        return Res.json(200, responseData(q.ref, "200", "درخواست شما با کد رهگیری " + q.ref + " ثبت شد", q.status));
    }

    /** The readings as the consumption (kWh) of the period from the bill's last reading to READ_DATE. */
    private Store.Usage reading(Bill b, Req r) {
        Store.Usage u = new Store.Usage(), last = store.last(b);
        LocalDate to = Store.fromPersian(r.p("READ_DATE"));
        u.to = Store.iso(to != null ? to : LocalDate.now());
        u.from = last != null ? last.to : u.to;
        int[] j = Store.jalali(Store.date(u.to));
        u.year = j[0];
        u.period = (j[1] + 1) / 2;
        u.normal = read(r, "ACTIVE_NORMAL_READ");
        u.peak = read(r, "ACTIVE_PEAK_READ");
        u.low = read(r, "ACTIVE_LOW_READ");
        u.demand = read(r, "READ_DEMAND");
        return u;
    }

    private static long read(Req r, String name) {
        return r.p(name) == null ? 0 : number(r.p(name), "مقدار خوانش کنتور نامعتبر است");
    }

    private Store.Request newRequest(String kind, String billId, String mobile) {
        Store.Request q = new Store.Request();
        q.ref = store.newRef();
        q.kind = kind;
        q.billId = billId;
        q.mobile = mobile;
        q.date = Store.persian(LocalDate.now());
        store.requests.put(q.ref, q);
        return q;
    }

    /** Multipart {BILL_IDENTIFIER, REF_CODE} -> ResponseData with the request's STATUS_n. */
    private Res enquiry(Req r, List<String> v) {
        user(r, false);
        Store.Request q = store.requests.get(Store.digits(r.p("REF_CODE")));
        if (q == null || !q.billId.isEmpty() && !q.billId.equals(Store.billId(r.p("BILL_IDENTIFIER"))))
            throw new Fail(404, "درخواستی با این کد رهگیری برای این شناسه قبض یافت نشد");
        return Res.json(200, with(responseData(q.ref, "200", "وضعیت درخواست " + q.ref, q.status), "AUDIT_DATE", q.date));
    }

    /**
     * Multipart {BILL_IDENTIFIER} -> repository/model/BillResponse (TIFF, base64), quoted twice: the
     * period of the customer's readings where GetPaymentReqByCustomerInfo kept them, else the last.
     */
    private Res issueCopyBill(Req r, List<String> v) throws Exception {
        user(r, false);
        Bill b = issuedBill(r.p("BILL_IDENTIFIER"));
        return quotedTwice(200, obj("IMAGE_Format", Base64.getEncoder().encodeToString(BillImage.tiff(store, b, b.reading != null ? b.reading : store.last(b))),
                "ErrorMsg", "MSG_000", "PDF_Format", "", "OUT_PAYMENT_IDENTIFIER", store.paymentId(b), "OUT_Bill_IDENTIFIER", b.billId));
    }

    /** Body Models/BranchSaleInput -> {"status":200,"message":..,"data":{"ref_code":..}}. */
    private Res registerNewSubscriber(Req r, List<String> v) {
        String token = r.token();
        String mobile = token == null ? null : store.tokens.get(token), applicant = Store.mobile(r.p("mobile_number"));
        if (mobile == null && (applicant == null || !store.verified.contains(applicant)))
            throw new Fail(401, "شماره همراه متقاضی تایید نشده است");
        JsonArray list = array(r.obj(), "requestList"), docs = array(r.obj(), "documents");
        if (list == null || list.size() == 0) throw new Fail(400, "هیچ درخواستی انتخاب نشده است");
        int documents = 0;
        for (JsonElement d : docs == null ? new JsonArray() : docs) {
            try {
                if (Base64.getMimeDecoder().decode(get(d.getAsJsonObject(), "document")).length > 0) documents++;
            } catch (RuntimeException e) {
                throw new Fail(400, "فایل مدارک نامعتبر است");
            }
        }
        Store.Request q = newRequest("registernewsubscriber", Store.billId(get(list.get(0).getAsJsonObject(), "from_bill_identifier")),
                applicant != null ? applicant : mobile);
        for (Map.Entry<String, JsonElement> e : r.obj().entrySet())
            if (e.getValue().isJsonPrimitive()) q.fields.put(e.getKey(), e.getValue().getAsString());
        q.fields.put("requestList", list.toString());
        q.documents = documents;
        return ok("درخواست شما با موفقیت ثبت شد", "data", obj("ref_code", q.ref));
    }

    // ---- video list (www.aparat.com) ----

    /**
     * {"videobyuser":[..],"ui":{..}}: exactly the two keys Fragments/VideoFragment checks for. The
     * "frame" it puts in an iframe is the poster the stand-in draws (no player here).
     */
    private Res videos(Req r, List<String> v) {
        int perPage = (int) number(v.get(1), "perpage نامعتبر است");
        List<Store.Video> all = new ArrayList<>();
        for (Map.Entry<String, List<Store.Video>> e : store.videos.entrySet())
            if (e.getKey().equalsIgnoreCase(v.get(0))) all = e.getValue();
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(perPage, all.size()); i++) {
            Store.Video video = all.get(i);
            String poster = "https://www.aparat.com/poster/" + video.uid + ".jpg";
            list.add(obj("id", i + 1, "uid", video.uid, "title", video.title, "username", v.get(0), "duration", video.duration,
                    "sdate", video.date, "small_poster", poster, "big_poster", poster, "frame", poster));
        }
        return Res.json(200, obj("videobyuser", list, "ui", obj("pagingForward", "", "pagingBack", "")));
    }

    private Store.Video video(String uid) {
        for (List<Store.Video> list : store.videos.values())
            for (Store.Video video : list) if (video.uid.equals(uid)) return video;
        throw new Fail(404, "ویدیو یافت نشد");
    }
}
