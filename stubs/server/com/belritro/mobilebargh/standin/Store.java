package com.belritro.mobilebargh.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server stand-in (test scope, see StandInServer): its state, in memory. Customers with their bill
 * lists, bills with their branch data, usage periods and payments, one-time codes, tokens, filed
 * requests and reports. Seeded from the JSON data file (same field names as the classes below).
 * What a bill shows beyond the seed (amounts of each period, debt, payment id, deadline) is
 * computed here.
 */
final class Store {
    static final class Customer {
        String mobile, firstName = "", lastName = "", nationalCode = "", email = "";
        Map<String, Link> bills = new LinkedHashMap<>();
        List<String> deviceTokens = new ArrayList<>();
    }

    /** A bill on a customer's list, with that customer's title and delivery settings. */
    static final class Link {
        String title = "";
        boolean viaSms, viaEmail, viaPrint, viaApp = true;
    }

    static final class Bill {
        String billId, firstName = "", lastName = "", nationalCode = "", mobile = "", tel = "", address = "",
                postCode = "", fabrikNumber = "", fileSerial = "", companyName = "", region = "", licenseExpire = "";
        /** The form GetLastBillDocument gives the bill in: "jpg" or "pdf". */
        String document = "jpg";
        int companyCode, tariff = 10, customerType = 1, phase = 1, amper = 25, voltage = 2, location = 1, subscriptionId;
        double demand = 5;
        List<Usage> usage = new ArrayList<>();
        List<Payment> payments = new ArrayList<>();
        List<Map<String, String>> declarations = new ArrayList<>();
        /** The period of the customer's last readings (GetPaymentReqByCustomerInfo), drawn by IssueCopyBill. */
        Usage reading;

        String ownerName() {
            return (firstName + " " + lastName).trim();
        }
    }

    /**
     * One billing period (seed: ISO dates of the previous and this reading, kWh per time band, and
     * optionally its payment deadline as days from the stand-in's start).
     */
    static final class Usage {
        int year, period;
        String from, to;
        Integer dueInDays;
        double normal, peak, low, friday, reactive, demand;
    }

    static final class Payment {
        String date, bank = "54", channel = "اینترنت", paymentId = "";
        long amount, ref;
    }

    /** A filed service request (Pishkhan orders, new-subscriber requests), found by its ref code. */
    static final class Request {
        String ref, kind, billId = "", mobile = "", status = "STATUS_0", date;
        Map<String, String> fields = new LinkedHashMap<>();
        int documents;
    }

    /** A blackout (type 1) or other report (type 2), found by its trace number. */
    static final class Report {
        String trace, remote, billId = "", date = "", time = "", address = "", detail = "", endDate = "", endTime = "";
        int type, status;
    }

    /** An online payment started by BillGetToken and finished by RegisterPaymentMPLFromParsian. */
    static final class PaySession {
        String token, mobile, billId, paymentId;
        long amount;
    }

    static final class Video {
        String uid, title, date = "";
        int duration;
    }

    static final class Version {
        int VersionCode;
        String UpdateType = "Optional", UpdateMsg = "", UpdateURL = "";
    }

    private static final class Seed {
        List<Customer> customers = new ArrayList<>();
        List<Bill> bills = new ArrayList<>();
        Map<String, List<Video>> videos = new HashMap<>();
        Version version = new Version();
    }

    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Bill> bills = new LinkedHashMap<>();
    final Map<String, List<Video>> videos = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();       // mobile -> last code sent
    final Map<String, String> tokens = new HashMap<>();      // token -> mobile
    final Set<String> verified = new HashSet<>();            // mobiles that passed auth.example
    final Map<String, Request> requests = new LinkedHashMap<>();
    final Map<String, Report> reports = new LinkedHashMap<>();
    final Map<String, PaySession> sessions = new LinkedHashMap<>();
    Version version;
    private final Path seedFile;
    private long nextRef = 5001001, nextTrace = 7001001, nextBankRef = 880010001;
    private final SecureRandom random = new SecureRandom();

    Store(Path seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
    }

    /** Drops all state and loads the seed file again. */
    void reset() throws IOException {
        Seed seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        customers.clear(); bills.clear(); videos.clear(); codes.clear(); tokens.clear();
        verified.clear(); requests.clear(); reports.clear(); sessions.clear();
        for (Customer c : seed.customers) {
            c.mobile = mobile(c.mobile);
            Map<String, Link> links = new LinkedHashMap<>();
            for (Map.Entry<String, Link> e : c.bills.entrySet()) links.put(billId(e.getKey()), e.getValue());
            c.bills = links;
            customers.put(c.mobile, c);
        }
        for (Bill b : seed.bills) {
            b.billId = billId(b.billId);
            bills.put(b.billId, b);
        }
        videos.putAll(seed.videos);
        version = seed.version;
    }

    // ---- identities ----

    /** 0912..., 912..., +98912... and Persian digits all give 09121234567; null if not a mobile. */
    static String mobile(String s) {
        String d = digits(s);
        if (d.startsWith("98") && d.length() == 12) d = "0" + d.substring(2);
        if (d.length() == 10 && d.startsWith("9")) d = "0" + d;
        return d.matches("09\\d{9}") ? d : null;
    }

    /** Bill ids as the app sends them ("1023456714122", "1023456714122.0", with leading zeros). */
    static String billId(String s) {
        if (s == null) return "";
        String d = digits(s.replaceAll("[.][0-9]*$", "")).replaceFirst("^0+", "");
        return d;
    }

    static String digits(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c >= '0' && c <= '9') b.append(c);
            else if (c >= '\u06F0' && c <= '\u06F9') b.append((char) ('0' + c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669') b.append((char) ('0' + c - '\u0660'));
        }
        return b.toString();
    }

    /** Iranian bill/payment id check digit: weights 2..7 from the right, modulo 11. */
    static int checkDigit(String digits) {
        int sum = 0, w = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * w;
            w = w == 7 ? 2 : w + 1;
        }
        int r = sum % 11;
        return r < 2 ? 0 : 11 - r;
    }

    static boolean validBillId(String id) {
        return id.matches("\\d{6,13}") && checkDigit(id.substring(0, id.length() - 1)) == id.charAt(id.length() - 1) - '0';
    }

    String newCode(String mobile) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(mobile, code);
        return code;
    }

    String randomHex() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    String newToken(String mobile) {
        String token = randomHex();
        tokens.put(token, mobile);
        return token;
    }

    String newRef() { return String.valueOf(nextRef++); }
    String newTrace() { return String.valueOf(nextTrace++); }
    long newBankRef() { return nextBankRef++; }

    // ---- what a bill shows ----

    static LocalDate date(String iso) {
        return LocalDate.parse(iso.length() > 10 ? iso.substring(0, 10) : iso);
    }

    static String iso(LocalDate d) {
        return d + "T00:00:00";
    }

    private static final LocalDate STARTED = LocalDate.now();

    static LocalDate issued(Usage u) { return date(u.to).plusDays(2); }
    static LocalDate deadline(Usage u) { return u.dueInDays != null ? STARTED.plusDays(u.dueInDays) : issued(u).plusDays(14); }

    Usage last(Bill b) {
        return b.usage.isEmpty() ? null : b.usage.get(b.usage.size() - 1);
    }

    /** Rial per kWh in the normal band; peak costs twice that, low half. */
    static double rate(int tariff) {
        switch (tariff >= 100 ? tariff / 100 : tariff / 10) {
            case 2: return 1450;
            case 3: return 240;
            case 4: return 1200;
            case 5: return 2000;
            default: return 800;
        }
    }

    /** The amounts of one period: energy per band, fees, tax, toll, and the total rounded to 1000. */
    Map<String, Long> amounts(Bill b, Usage u) {
        double r = rate(b.tariff);
        long normal = Math.round(u.normal * r), peak = Math.round(u.peak * r * 2), low = Math.round(u.low * r / 2);
        long energy = normal + peak + low, subsc = b.amper * 2000L, insurance = 2000;
        long demand = b.tariff / 10 == 4 ? Math.round(u.demand * 30000) : 0;
        long gross = energy + subsc + insurance + demand;
        long tax = Math.round((energy + subsc + demand) * 0.10), toll = Math.round(energy * 0.03);
        Map<String, Long> m = new LinkedHashMap<>();
        m.put("normal", normal); m.put("peak", peak); m.put("low", low); m.put("energy_amt", energy);
        m.put("subsc_amt", subsc); m.put("insurance_amt", insurance); m.put("demand_amt", demand);
        m.put("gross_amt", gross); m.put("tax_amt", tax); m.put("paytoll_amt", toll);
        m.put("bill_amt", (gross + tax + toll) / 1000 * 1000);
        return m;
    }

    /** Everything billed up to and including period {@code upTo} minus what was paid before {@code before}. */
    long balance(Bill b, int upTo, LocalDate before) {
        long due = 0, paid = 0;
        for (int i = 0; i <= upTo && i < b.usage.size(); i++) due += amounts(b, b.usage.get(i)).get("bill_amt");
        for (Payment p : b.payments) if (before == null || date(p.date).isBefore(before)) paid += p.amount;
        return due - paid;
    }

    long debt(Bill b) {
        return Math.max(0, balance(b, b.usage.size() - 1, null));
    }

    /** Payment id of the current debt: amount/1000, year digit, period, two check digits. */
    String paymentId(Bill b) {
        long debt = debt(b);
        Usage u = last(b);
        if (debt < 1000 || u == null) return "";
        String p = (debt / 1000) + String.valueOf(u.year % 10) + String.format("%02d", u.period);
        p += checkDigit(p);
        return p + checkDigit(b.billId + p);
    }

    /** The amount a payment id carries, or -1 when its check digits do not fit this bill. */
    static long paymentAmount(String billId, String paymentId) {
        String p = digits(paymentId);
        if (p.length() < 6) return -1;
        String body = p.substring(0, p.length() - 2);
        if (checkDigit(body) != p.charAt(p.length() - 2) - '0'
                || checkDigit(billId + p.substring(0, p.length() - 1)) != p.charAt(p.length() - 1) - '0') return -1;
        return Long.parseLong(body.substring(0, body.length() - 3)) * 1000;
    }

    /** One period in the keys of Models/UsageHistoryModel (GetEnergySaleData, GetBillData SaleList). */
    JsonObject sale(Bill b, int index, boolean persianDates) {
        Usage u = b.usage.get(index);
        Map<String, Long> a = amounts(b, u);
        LocalDate from = date(u.from), to = date(u.to);
        int total = (int) ChronoUnit.DAYS.between(from, to), warm = 0;
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
            int jm = jalali(d)[1];
            if (jm >= 2 && jm <= 6) warm++;                    // Ordibehesht to Shahrivar
        }
        double w = total == 0 ? 0 : (double) warm / total, kwh = u.normal + u.peak + u.low;
        JsonObject o = new JsonObject();
        String[] bands = {"normal", "peak", "low"};
        double[] cons = {u.normal, u.peak, u.low};
        for (int i = 0; i < 3; i++) {
            long warmCons = Math.round(cons[i] * w), warmAmt = Math.round(a.get(bands[i]) * w);
            Api.with(o, "warm_" + bands[i] + "_cons", String.valueOf(warmCons), "cold_" + bands[i] + "_cons", String.valueOf(Math.round(cons[i]) - warmCons),
                    "warm_" + bands[i] + "_amt", warmAmt, "cold_" + bands[i] + "_amt", a.get(bands[i]) - warmAmt, bands[i] + "_cons", Math.round(cons[i]));
        }
        for (String k : new String[]{"bill_amt", "gross_amt", "insurance_amt", "tax_amt", "paytoll_amt", "energy_amt", "subsc_amt", "demand_amt"})
            o.addProperty(k, a.get(k));
        for (String k : new String[]{"power_paytoll_amt", "reactive_amt", "season_amt", "license_expire_amt", "free_amt", "gas_discount_amt", "discount_amt"})
            o.addProperty(k, 0);
        return Api.with(o, "bill_identifier", Long.parseLong(b.billId), "bill_serial", u.year * 100 + u.period, "sale_year", u.year,
                "sale_prd", u.period, "process_status", 1, "issue_date", day(issued(u), persianDates),
                "prev_reading_date", day(from, persianDates), "reading_date", day(to, persianDates),
                "reject_date", day(deadline(u), persianDates), "friday_cons", Math.round(u.friday), "react_cons", Math.round(u.reactive),
                "demand_read", Math.round(u.demand), "avg_cost", kwh == 0 ? 0 : Math.round(a.get("energy_amt") / kwh),
                "previous_energy_deb", Math.max(0, balance(b, index - 1, issued(u))),
                "warm_days", warm, "cold_days", total - warm, "total_days", total);
    }

    private static String day(LocalDate d, boolean persian) {
        return persian ? persian(d) : iso(d);
    }

    // ---- Persian (Jalali) calendar ----

    /** "1404/09/28" for 2025-12-19. */
    static String persian(LocalDate d) {
        int[] j = jalali(d);
        return String.format("%04d/%02d/%02d", j[0], j[1], j[2]);
    }

    static int[] jalali(LocalDate d) {
        int gy = d.getYear(), gm = d.getMonthValue(), gd = d.getDayOfMonth();
        int[] sum = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + sum[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }

    /** The Gregorian date of a Persian "1404/09/28" (or "1404-9-28"); null if it is not one. */
    static LocalDate fromPersian(String s) {
        String[] p = s == null ? new String[0] : s.trim().split("[/-]");
        if (p.length < 3) return null;
        try {
            int jy = Integer.parseInt(digits(p[0])), jm = Integer.parseInt(digits(p[1])), jd = Integer.parseInt(digits(p[2].replaceAll("[T ].*", "")));
            if (jy > 1700 || jm < 1 || jm > 12 || jd < 1 || jd > 31) return null;
            LocalDate guess = LocalDate.of(jy + 621, 3, 1);   // before Farvardin 1 of year jy
            while (jalali(guess)[0] < jy || jalali(guess)[1] < jm) guess = guess.plusDays(1);
            return guess.plusDays(jd - 1);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
