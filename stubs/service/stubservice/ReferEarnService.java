/*
 * Stand-in for the app's SOAP web service (the real one can't be had): one .asmx-style endpoint on
 * 127.0.0.1 that answers each method with the JSON of the model its caller reads. State lives in
 * memory, seeded from referearn-data.json; OTPs and new passwords are printed on the console, which
 * stands in for the SMS gateway. Run alone: see the README.
 */
package stubservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class ReferEarnService {
    public static final int PORT = 8089;
    public static final String PATH = "/MCentAppWebService/McentAppWebService.asmx";
    public static final String NAMESPACE = "http://tempuri.org/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** The seed data; a running service reads it on every call. */
    public static class Data {
        public int VersionId;
        public String Link;
        public boolean IsUpdateRequired;
        public String RateBonus, ReferralBonus, DailyBonus;
        public Map<String, List<String>> Notes;
        public List<PaymentType> PaymentTypes;
        public List<Offer> Offers;
    }

    public static class PaymentType {
        public int PaymentTypeId;
        public String PaymentTypeName;
    }

    public static class Offer {
        public String AppID, Name, Discription, AppNotes, AppRate, PackageName, ImagePath, PlayStoreLink, PlayStoreAccountName;
        public int DaysCount, Priority;
        public boolean IsActive;
    }

    static class User {
        int id;
        String firstName, lastName, email, mobile, password, imei, otp, referralCode;
        boolean verified, rated;
        Integer referrerId;
        LocalDate registered;
        String packages = "";
        final Map<String, Claim> claims = new LinkedHashMap<>();
        final List<Entry> ledger = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
        Payment pendingPayment;

        String name() {
            return firstName + " " + lastName;
        }
    }

    static class Claim {
        Offer offer;
        double amount;
        LocalDate claimed;
        Entry earning;
    }

    /** One ledger line: earned amounts are on hold until payableOn (null: until an event). */
    static class Entry {
        String kind, details;
        double amount;
        LocalDate date, payableOn;
        Integer referredId;
    }

    static class Payment {
        double amount;
        String type, mobile, otp;
        LocalDate requested;
    }

    static class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    private static ReferEarnService shared;

    public final Data data;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<String> supportQueries = new ArrayList<>();
    private final HttpServer server;
    /** The offers' logos (the data file's ImagePath links), in images/ beside the data file. */
    private final Path images;

    public ReferEarnService(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        images = Paths.get(dataFile).toAbsolutePath().normalize().resolveSibling("images");
        server.createContext(PATH, this::handle);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The one service of this process on PORT, started on first use. */
    public static synchronized ReferEarnService shared() throws IOException {
        if (shared == null) {
            shared = new ReferEarnService(PORT, "stubs/service/referearn-data.json");
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new ReferEarnService(port, args.length > 1 ? args[1] : "stubs/service/referearn-data.json");
        System.out.println("Stand-in SOAP service on http://127.0.0.1:" + port + PATH);
    }

    public void stop() {
        server.stop(0);
    }

    LocalDate today() {
        return LocalDate.now();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            Element call = readCall(exchange);
            String method = call.getLocalName();
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            if (!action.equals(NAMESPACE + method)) {
                throw new Fault("SOAPAction " + action + " does not match " + method);
            }
            Map<String, String> params = new HashMap<>();
            for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    params.put(child.getLocalName(), child.getTextContent());
                }
            }
            String result;
            synchronized (this) {
                result = answer(method, params);
            }
            reply = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Fault | RuntimeException e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:" + (e instanceof Fault ? "Client" : "Server") + "</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** GET /images/NAME.png: that file of images/, or 404 for a name it doesn't hold. */
    private void image(HttpExchange exchange) throws IOException {
        Path file = images.resolve(exchange.getRequestURI().getPath().substring("/images/".length())).normalize();
        boolean held = images.equals(file.getParent()) && Files.isRegularFile(file);
        byte[] body = held ? Files.readAllBytes(file) : new byte[0];
        if (held) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(held ? 200 : 404, held ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Element readCall(HttpExchange exchange) throws Fault {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            byte[] request = exchange.getRequestBody().readAllBytes();
            Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
            Element body = (Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0);
            for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE && NAMESPACE.equals(child.getNamespaceURI())) {
                    return (Element) child;
                }
            }
        } catch (Exception e) {
            throw new Fault("Not a SOAP request: " + e.getMessage());
        }
        throw new Fault("No method in namespace " + NAMESPACE);
    }

    String answer(String method, Map<String, String> p) throws Fault {
        switch (method) {
            case "GetApplicationLoad":
                return json(map("NotesList", notes("Login")));
            case "UserRegistration":
                return register(p);
            case "Login":
                return login(p);
            case "GetOTPStatus":
                return verifyOtp(p);
            case "ForgetPassword":
                return forgetPassword(p);
            case "InsertUserAllApplicationPackage": {
                User user = user(p);
                user.packages = param(p, "PackageName");
                System.out.println("[user " + user.id + "] installed packages: " + user.packages);
                return json(map("Success", 1));
            }
            case "GetDashBoardData":
                return dashBoard(p);
            case "GetApplication":
                return applications(p);
            case "InsertUserApplicationMappingDetail":
                return claim(p);
            case "VerifyPending":
                return verify(p);
            case "GetConvertToCashDetail": {
                User user = user(p);
                return json(map("PayableAmount", payable(user, null), "HoldAmount", hold(user, null),
                        "NotesList", notes("ConvertToCash"), "PaymentTypeList", data.PaymentTypes));
            }
            case "GetPayment":
                return payment(p);
            case "GetPaymentOTPStatusCheck":
                return confirmPayment(p);
            case "GetPassbook":
                return passbook(p);
            case "GetMyAccount":
                return myAccount(p);
            case "GetMyAccountInformation":
                return accountInformation(p);
            case "GetReferralSummary":
                return referralSummary(p);
            case "GetEarning":
                return earning(p);
            case "GetDailyBonus":
                return dailyBonus(p);
            case "GetApplicationRates": {
                User user = user(p);
                return json(map("RateAmount", amount(data.RateBonus), "RateStatus", String.valueOf(user.rated), "NotesList", notes("Rate")));
            }
            case "GetInsertApplicationRate":
                return rate(p);
            case "Support":
                return support(p);
            case "ChangeUserPassword":
                return changePassword(p);
            case "GetProfile": {
                User user = user(p);
                return json(map("ProfileList", List.of(map("FirstName", user.firstName, "LastName", user.lastName,
                        "EmailId", user.email, "LoginId", user.mobile, "UserId", user.id))));
            }
            case "UpdateProfile": {
                User user = user(p);
                user.firstName = param(p, "FirstName");
                user.lastName = param(p, "LastName");
                user.email = param(p, "EmailId");
                return result(1, "Profile updated successfully.");
            }
            default:
                throw new Fault("Unknown method " + method);
        }
    }

    private String register(Map<String, String> p) throws Fault {
        String mobile = param(p, "MobileNo").trim();
        if (mobile.isEmpty() || findByLogin(mobile) != null) {
            return result(0, mobile.isEmpty() ? "Please provide mobile no." : "This mobile no is already registered.");
        }
        User user = new User();
        user.id = 1001 + users.size();
        user.firstName = param(p, "FirstName");
        user.lastName = param(p, "LastName");
        user.email = param(p, "EmailId");
        user.mobile = mobile;
        user.password = param(p, "Password");
        user.imei = param(p, "IMEINo");
        user.registered = today();
        user.otp = digits(6);
        do {
            user.referralCode = "RE" + digits(6);
        } while (findByCode(user.referralCode) != null);
        User referrer = findByCode(param(p, "ReferralCode").trim());
        if (referrer != null) {
            user.referrerId = referrer.id;
            Entry bonus = entry(referrer, "REFERRAL", amount(data.ReferralBonus), null, "Referral bonus for " + user.name());
            bonus.referredId = user.id;
        }
        users.put(user.id, user);
        sms(mobile, "Your verification OTP is " + user.otp);
        return json(map("Success", 1, "RUserId", String.valueOf(user.id), "OTP", "",
                "Messages", "Registration successful. Please verify your account with the OTP sent to your mobile no."));
    }

    private String login(Map<String, String> p) throws Fault {
        User user = findByLogin(param(p, "LoginId"));
        param(p, "IMEINo");
        param(p, "IPAddress");
        param(p, "DeviceToken");
        if (user == null || !user.password.equals(param(p, "Password"))) {
            return json(map("Success", 0, "Messages", "Invalid login id or password."));
        }
        if (!user.verified) {
            return json(map("Success", 2, "Messages", "Please verify your account with the OTP sent to your mobile no."));
        }
        return json(map("Success", 1, "Messages", "Login successful.", "UserList", map("UserId", user.id, "LoginId", user.mobile,
                "EmailId", user.email, "MobileNo", user.mobile, "IsOTPVerify", true, "IMEINo", user.imei, "UserTypeId", 1,
                "Appversion", data.VersionId)));
    }

    private String verifyOtp(Map<String, String> p) throws Fault {
        param(p, "UserId");
        String otp = param(p, "OTPCode");
        String imei = param(p, "IMEINo");
        for (User user : users.values()) {
            if (!user.verified && user.imei.equals(imei) && user.otp.equals(otp)) {
                user.verified = true;
                return "true";
            }
        }
        return "false";
    }

    private String forgetPassword(Map<String, String> p) throws Fault {
        User user = findByLogin(param(p, "LoginId"));
        if (user == null) {
            return result(0, "This login id is not registered.");
        }
        user.password = digits(8);
        sms(user.mobile, "Your new password is " + user.password);
        return result(1, "A new password has been sent to your mobile no.");
    }

    private String dashBoard(Map<String, String> p) throws Fault {
        User user = user(p);
        param(p, "DeviceToken");
        boolean credited = false;
        for (Entry entry : user.ledger) {
            credited |= entry.kind.equals("DAILY") && entry.date.equals(today());
        }
        if (!credited) {
            entry(user, "DAILY", amount(data.DailyBonus), today(), "Daily bonus");
        }
        int installed = 0, held = 0;
        for (Claim claim : user.claims.values()) {
            if (claim.earning != null) {
                if (isPayable(claim.earning)) {
                    installed++;
                } else {
                    held++;
                }
            }
        }
        double payable = payable(user, null), hold = hold(user, null);
        return json(map("AppRate", data.RateBonus, "ReferralBonus", data.ReferralBonus, "VersionId", data.VersionId,
                "Link", data.Link, "IsUpdateRequired", data.IsUpdateRequired, "IsRating", user.rated,
                "DashBoardList", List.of(map("TotalAmount", payable + hold, "PayableAmount", payable, "HoldAmount", hold,
                        "InstallApplication", installed, "HoldApplication", held, "RejectApplication", 0))));
    }

    private String applications(Map<String, String> p) throws Fault {
        User user = user(p);
        List<Object> list = new ArrayList<>();
        int srNo = 1;
        for (Offer offer : data.Offers) {
            if (!offer.IsActive) {
                continue;
            }
            Claim claim = user.claims.get(offer.AppID);
            Map<String, Object> item = map("AppID", offer.AppID, "Name", offer.Name, "Discription", offer.Discription,
                    "AppNotes", offer.AppNotes, "AppRate", offer.AppRate, "DaysCount", offer.DaysCount, "PackageName", offer.PackageName,
                    "ImagePath", offer.ImagePath, "PlayStoreLink", offer.PlayStoreLink, "PlayStoreAccountName", offer.PlayStoreAccountName,
                    "IsActive", true, "Priority", offer.Priority, "SrNo", srNo++, "AppTotalCost", amount(offer.AppRate),
                    "AppFinalCost", amount(offer.AppRate), "ClaimAmount", (int) amount(offer.AppRate),
                    "ClaimStatusID", claimStatus(claim), "ClaimType", claimType(claim));
            list.add(item);
        }
        return json(map("ApplicationList", list, "NotesList", notes("Offers")));
    }

    private String claim(Map<String, String> p) throws Fault {
        User user = user(p);
        Offer offer = offer(param(p, "AppID"));
        if (user.claims.containsKey(offer.AppID)) {
            return result(0, "You have already claimed this offer.");
        }
        Claim claim = new Claim();
        claim.offer = offer;
        claim.amount = amount(param(p, "ClaimAmount"));
        claim.claimed = today();
        user.claims.put(offer.AppID, claim);
        return result(1, "Offer claimed. Install the app, then verify it.");
    }

    private String verify(Map<String, String> p) throws Fault {
        User user = user(p);
        Claim claim = user.claims.get(offer(param(p, "AppID")).AppID);
        String installed = param(p, "AppStatusId");
        if (claim == null || claim.earning != null) {
            return result(0, claim == null ? "Please claim this offer first." : "This offer is already verified.");
        }
        if (!"1".equals(installed)) {
            return result(0, "The app is not installed yet. Please install it from the store, then verify.");
        }
        boolean first = true;
        for (Claim other : user.claims.values()) {
            first &= other.earning == null;
        }
        claim.earning = entry(user, "APP", claim.amount, today().plusDays(claim.offer.DaysCount), claim.offer.Name);
        User referrer = user.referrerId == null ? null : users.get(user.referrerId);
        if (first && referrer != null) {
            for (Entry entry : referrer.ledger) {
                if (Integer.valueOf(user.id).equals(entry.referredId)) {
                    entry.payableOn = today();
                }
            }
        }
        return result(1, claim.offer.DaysCount == 0 ? "Verified. " + format(claim.amount) + " is added to your payable balance."
                : "Verified. " + format(claim.amount) + " is on hold for " + claim.offer.DaysCount + " days.");
    }

    private String payment(Map<String, String> p) throws Fault {
        User user = user(p);
        double amount = amount(param(p, "Amounts"));
        String mobile = param(p, "MobileNo");
        int typeId = Integer.parseInt(param(p, "PaymentType").trim());
        String type = null;
        for (PaymentType paymentType : data.PaymentTypes) {
            type = paymentType.PaymentTypeId == typeId ? paymentType.PaymentTypeName : type;
        }
        if (amount <= 0 || amount > payable(user, null) || type == null) {
            return json(map("PaymentStatus", false, "Messages", type == null ? "Unknown payment type."
                    : "Amount should be less than or equal to your payable balance."));
        }
        Payment payment = new Payment();
        payment.amount = amount;
        payment.type = type;
        payment.mobile = mobile;
        payment.otp = digits(6);
        user.pendingPayment = payment;
        sms(mobile, "Your payment OTP is " + payment.otp);
        return json(map("PaymentStatus", true, "Messages", "An OTP has been sent to your mobile no."));
    }

    private String confirmPayment(Map<String, String> p) throws Fault {
        User user = user(p);
        Payment payment = user.pendingPayment;
        param(p, "IMEINo");
        if (payment == null || !payment.otp.equals(param(p, "OTPCode")) || payment.amount > payable(user, null)) {
            return "false";
        }
        user.pendingPayment = null;
        payment.requested = today();
        user.payments.add(payment);
        entry(user, "PAYMENT", -payment.amount, today(), payment.type);
        return "true";
    }

    private String passbook(Map<String, String> p) throws Fault {
        List<Object> list = new ArrayList<>();
        for (Payment payment : user(p).payments) {
            list.add(map("PaymentMethod", payment.type, "RequestDate", payment.requested.format(DATE), "PaymentStatus", "Requested",
                    "Cash", payment.amount, "PaymentDate", ""));
        }
        return json(map("PassbookList", list));
    }

    private String myAccount(Map<String, String> p) throws Fault {
        User user = user(p);
        int installed = 0, held = 0, referralsPaid = 0, referralsHeld = 0;
        for (Entry entry : user.ledger) {
            boolean payable = isPayable(entry);
            if (entry.kind.equals("APP")) {
                installed += payable ? 1 : 0;
                held += payable ? 0 : 1;
            } else if (entry.kind.equals("REFERRAL")) {
                referralsPaid += payable ? 1 : 0;
                referralsHeld += payable ? 0 : 1;
            }
        }
        double payable = payable(user, null), hold = hold(user, null);
        return json(map(
                "ApplicationAccountList", map("ApplicationPayableAmount", payable(user, "APP"), "ApplicationHoldAmount", hold(user, "APP"),
                        "ApplicationTotalAmount", payable(user, "APP") + hold(user, "APP"), "InstallApplicationCount", installed,
                        "RejectApplicationCount", 0, "HoldApplicationCount", held, "TotalApplicationCount", user.claims.size()),
                "ReferralAccountList", map("ReferralPayableAmount", payable(user, "REFERRAL"), "ReferralHoldAmount", hold(user, "REFERRAL"),
                        "ReferralTotalAmount", payable(user, "REFERRAL") + hold(user, "REFERRAL"), "InstallReferralAppCount", referralsPaid,
                        "RejectReferralAppCount", 0, "HoldReferralAppCount", referralsHeld, "TotalReferralAppCount", referralsPaid + referralsHeld),
                "OtherBonusAccountList", map("OtherBonusPayableAmount", payable(user, "RATE") + payable(user, "DAILY"),
                        "OtherBonusHoldAmount", hold(user, "RATE") + hold(user, "DAILY"),
                        "OtherBonusTotalAmount", payable(user, "RATE") + payable(user, "DAILY") + hold(user, "RATE") + hold(user, "DAILY")),
                "PayableEarning", payable, "HoldEarning", hold, "TotalEarning", payable + hold));
    }

    private String accountInformation(Map<String, String> p) throws Fault {
        List<Object> list = new ArrayList<>();
        for (Claim claim : user(p).claims.values()) {
            list.add(map("ApplicationDetails", claim.offer.Name, "Rupees", claim.amount, "InstallDate", claim.claimed.format(DATE),
                    "Status", claimType(claim)));
        }
        return json(map("MyAccountInformationList", list));
    }

    private String referralSummary(Map<String, String> p) throws Fault {
        User user = user(p);
        List<Object> list = new ArrayList<>();
        int paid = 0, held = 0;
        for (Entry entry : user.ledger) {
            if (entry.kind.equals("REFERRAL")) {
                User referred = users.get(entry.referredId);
                boolean payable = isPayable(entry);
                paid += payable ? 1 : 0;
                held += payable ? 0 : 1;
                list.add(map("DaysCount", 0, "ClaimStatusID", payable ? 1 : 2, "UserName", referred.name(), "ClaimAmount", entry.amount,
                        "ClaimStatusType", payable ? "Approved" : "Hold", "RefralCode", referred.referralCode, "UserID", referred.id,
                        "ReferralRequestDate", entry.date.format(DATE)));
            }
        }
        return json(map("RefralCode", user.referralCode, "RefralBonus", data.ReferralBonus, "NoOfReferral", list.size(),
                "UserReferralPaymentDetail", List.of(map("AppReferral", paid, "HoldReferral", held,
                        "TotalEarning", payable(user, "REFERRAL") + hold(user, "REFERRAL"))),
                "ReferralSummaryList", list, "NotesList", notes("Referral")));
    }

    private String earning(Map<String, String> p) throws Fault {
        User user = user(p);
        List<Object> list = new ArrayList<>();
        for (Entry entry : user.ledger) {
            if (entry.kind.equals("REFERRAL")) {
                list.add(map("InstallOn", (entry.payableOn == null ? entry.date : entry.payableOn).format(DATE),
                        "ClaimType", isPayable(entry) ? "Approved" : "Hold", "UserName", users.get(entry.referredId).name()));
            }
        }
        return json(map("EarningList", List.of(map("ReferralHoldEarning", hold(user, "REFERRAL"),
                        "ReferralInstallEarning", payable(user, "REFERRAL"), "TotalEarning", payable(user, "REFERRAL") + hold(user, "REFERRAL"))),
                "EarningStatusList", list));
    }

    private String dailyBonus(Map<String, String> p) throws Fault {
        User user = user(p);
        List<Object> list = new ArrayList<>();
        for (Entry entry : user.ledger) {
            if (entry.kind.equals("DAILY")) {
                list.add(map("DailyBonusDate", entry.date.format(DATE), "DailyBonusDetails", entry.details,
                        "DailyBonusAmount", format(entry.amount), "Status", isPayable(entry) ? "Approved" : "Hold"));
            }
        }
        return json(map("TotalDailyBonus", format(payable(user, "DAILY") + hold(user, "DAILY")), "DailyBonusList", list,
                "NotesList", notes("DailyBonus")));
    }

    private String rate(Map<String, String> p) throws Fault {
        User user = user(p);
        double rating = amount(param(p, "ApplicationRates"));
        String comments = param(p, "Comments");
        if (rating < 1 || rating > 5) {
            return result(0, "Please rate from 1 to 5.");
        }
        if (!user.rated) {
            user.rated = true;
            entry(user, "RATE", amount(data.RateBonus), today(), "Rating " + rating + ": " + comments);
        }
        return result(1, "Thank you for rating.");
    }

    private String support(Map<String, String> p) throws Fault {
        User user = user(p);
        supportQueries.add(user.id + "|" + param(p, "EmailId") + "|" + param(p, "SupportTypeId") + "|" + param(p, "Comments"));
        return result(1, "Your query has been submitted. Query no: " + supportQueries.size());
    }

    private String changePassword(Map<String, String> p) throws Fault {
        User user = user(p);
        param(p, "IPAdd");
        param(p, "IMEINo");
        if (!user.mobile.equals(param(p, "LoginId")) || !user.password.equals(param(p, "OldPassword"))) {
            return result(0, "Login id or old password is not correct.");
        }
        user.password = param(p, "NewPassword");
        return result(1, "Password Change Successfully...");
    }

    private String claimType(Claim claim) {
        int status = claimStatus(claim);
        return status == -1 ? "Install" : status == 4 ? "Verify" : status == 1 ? "Approved" : "Hold";
    }

    private int claimStatus(Claim claim) {
        return claim == null ? -1 : claim.earning == null ? 4 : isPayable(claim.earning) ? 1 : 2;
    }

    private boolean isPayable(Entry entry) {
        return entry.payableOn != null && !today().isBefore(entry.payableOn);
    }

    /** The payable sum of one kind of entry, or of the whole ledger (payments taken off) for null. */
    private double payable(User user, String kind) {
        double sum = 0;
        for (Entry entry : user.ledger) {
            sum += (kind == null || kind.equals(entry.kind)) && isPayable(entry) ? entry.amount : 0;
        }
        return sum;
    }

    private double hold(User user, String kind) {
        double sum = 0;
        for (Entry entry : user.ledger) {
            sum += (kind == null || kind.equals(entry.kind)) && !isPayable(entry) ? entry.amount : 0;
        }
        return sum;
    }

    private Entry entry(User user, String kind, double amount, LocalDate payableOn, String details) {
        Entry entry = new Entry();
        entry.kind = kind;
        entry.amount = amount;
        entry.date = today();
        entry.payableOn = payableOn;
        entry.details = details;
        user.ledger.add(entry);
        return entry;
    }

    private User user(Map<String, String> p) throws Fault {
        String id = param(p, "UserId").trim();
        User user = id.matches("\\d{1,9}") ? users.get(Integer.parseInt(id)) : null;
        if (user == null) {
            throw new Fault("Unknown user " + id);
        }
        return user;
    }

    private Offer offer(String appId) throws Fault {
        for (Offer offer : data.Offers) {
            if (offer.IsActive && offer.AppID.equals(appId)) {
                return offer;
            }
        }
        throw new Fault("Unknown offer " + appId);
    }

    private User findByLogin(String loginId) {
        for (User user : users.values()) {
            if (user.mobile.equals(loginId)) {
                return user;
            }
        }
        return null;
    }

    private User findByCode(String code) {
        for (User user : users.values()) {
            if (user.referralCode.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    private List<Object> notes(String screen) {
        List<Object> list = new ArrayList<>();
        List<String> notes = data.Notes.getOrDefault(screen, List.of());
        for (int i = 0; i < notes.size(); i++) {
            list.add(map("NotesId", i + 1, "Note", notes.get(i), "NotesAddedDate", today().format(DATE)));
        }
        return list;
    }

    private static String param(Map<String, String> p, String name) throws Fault {
        String value = p.get(name);
        if (value == null) {
            throw new Fault("Missing parameter " + name);
        }
        return value;
    }

    private static double amount(String text) throws Fault {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new Fault("Not an amount: " + text);
        }
    }

    private static String format(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    private String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    private static void sms(String mobile, String text) {
        System.out.println("[SMS to " + mobile + "] " + text);
    }

    private String result(int success, String message) {
        return json(map("Success", success, "Messages", message));
    }

    private String json(Object value) {
        return gson.toJson(value);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
