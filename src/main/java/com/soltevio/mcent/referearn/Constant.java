/*
 * Names each SOAP operation of the web service together with its SOAPAction value. Every action is
 * NAMESPACE followed by the method name: METHOD_LOGIN "Login" gives NAMESPACE + "Login". A
 * request's SoapObject is built from NAMESPACE and the METHOD_ name, and HttpTransportSE.call gets
 * the matching SOAP_ACTION_ name. If the two names of a pair were mixed up, the request element
 * and the action header would name different operations.
 */
package com.soltevio.mcent.referearn;

/**
 * SOAP names of the web service: each method and its action, NAMESPACE + method.
 */
public class Constant {
    /**
     * This is the XML namespace of every request element and the prefix of every action, so a
     * change here changes all of them at once.
     */
    public static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Each pair below is a compile-time constant: the action string is joined from the namespace
     * and the method name when the class is compiled.
     */
    public static final String METHOD_GETAPPLICATIONLOAD = "GetApplicationLoad";
    public static final String SOAP_ACTION_GETAPPLICATIONLOAD = NAMESPACE + METHOD_GETAPPLICATIONLOAD;
    public static final String METHOD_LOGIN = "Login";
    public static final String SOAP_ACTION_LOGIN = NAMESPACE + METHOD_LOGIN;
    public static final String METHOD_GETOTPSTATUS = "GetOTPStatus";
    public static final String SOAP_ACTION_GETOTPSTATUS = NAMESPACE + METHOD_GETOTPSTATUS;
    public static final String METHOD_REGISTRATION = "UserRegistration";
    public static final String SOAP_ACTION_REGISTRATION = NAMESPACE + METHOD_REGISTRATION;
    /**
     * Used by ForgetPasswordActivity, whose request carries a single LoginId parameter taken from
     * the typed text, not the stored user id.
     */
    public static final String METHOD_FORGETPASSWORD = "ForgetPassword";
    public static final String SOAP_ACTION_FORGETPASSWORD = NAMESPACE + METHOD_FORGETPASSWORD;
    public static final String METHOD_INSERTUSERALLAPPLICATIONPACKAGE = "InsertUserAllApplicationPackage";
    public static final String SOAP_ACTION_INSERTUSERALLAPPLICATIONPACKAGE = NAMESPACE + METHOD_INSERTUSERALLAPPLICATIONPACKAGE;
    public static final String METHOD_GETDASHBOARDDATA = "GetDashBoardData";
    public static final String SOAP_ACTION_GETDASHBOARDDATA = NAMESPACE + METHOD_GETDASHBOARDDATA;
    public static final String METHOD_GETAPPLICATION = "GetApplication";
    public static final String SOAP_ACTION_GETAPPLICATION = NAMESPACE + METHOD_GETAPPLICATION;
    public static final String METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL = "InsertUserApplicationMappingDetail";
    public static final String SOAP_ACTION_INSERTUSERAPPLICATIONMAPPINGDETAIL = NAMESPACE + METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL;
    public static final String METHOD_VERIFYPENDING = "VerifyPending";
    public static final String SOAP_ACTION_VERIFYPENDING = NAMESPACE + METHOD_VERIFYPENDING;
    public static final String METHOD_GETCONVERTTOCASHDETAIL = "GetConvertToCashDetail";
    public static final String SOAP_ACTION_GETCONVERTTOCASHDETAIL = NAMESPACE + METHOD_GETCONVERTTOCASHDETAIL;
    public static final String METHOD_GETPAYMENT = "GetPayment";
    public static final String SOAP_ACTION_GETPAYMENT = NAMESPACE + METHOD_GETPAYMENT;
    public static final String METHOD_GETPAYMENTOTPSTATUSCHECK = "GetPaymentOTPStatusCheck";
    public static final String SOAP_ACTION_GETPAYMENTOTPSTATUSCHECK = NAMESPACE + METHOD_GETPAYMENTOTPSTATUSCHECK;
    /**
     * GetPassbook is called by PassBookActivity through requestForUser; its reply is read as
     * PassbookModel.
     */
    public static final String METHOD_GETPASSBOOK = "GetPassbook";
    public static final String SOAP_ACTION_GETPASSBOOK = NAMESPACE + METHOD_GETPASSBOOK;
    /**
     * GetMyAccount is fetched through requestForUser, with only UserId sent; its reply is read as
     * MyAccountModel for the amount texts on the account screen.
     */
    public static final String METHOD_GETMYACCOUNT = "GetMyAccount";
    public static final String SOAP_ACTION_GETMYACCOUNT = NAMESPACE + METHOD_GETMYACCOUNT;
    /**
     * GetMyAccountInformation is also fetched through requestForUser with UserId only; its reply
     * is read as AppStatusListModel, whose list fills the account screen's status rows.
     */
    public static final String METHOD_GETMYACCOUNTINFORMATION = "GetMyAccountInformation";
    public static final String SOAP_ACTION_GETMYACCOUNTINFORMATION = NAMESPACE + METHOD_GETMYACCOUNTINFORMATION;
    public static final String METHOD_GETREFERRALSUMMARY = "GetReferralSummary";
    public static final String SOAP_ACTION_GETREFERRALSUMMARY = NAMESPACE + METHOD_GETREFERRALSUMMARY;
    public static final String METHOD_GETEARNING = "GetEarning";
    public static final String SOAP_ACTION_GETEARNING = NAMESPACE + METHOD_GETEARNING;
    /**
     * GetDailyBonus is called by DailyBonusActivity through requestForUser; its reply is read as
     * DailyBonusModel, which holds a total, notes and a list.
     */
    public static final String METHOD_GETDAILYBONUS = "GetDailyBonus";
    public static final String SOAP_ACTION_GETDAILYBONUS = NAMESPACE + METHOD_GETDAILYBONUS;
    public static final String METHOD_GETAPPLICATIONRATES = "GetApplicationRates";
    public static final String SOAP_ACTION_GETAPPLICATIONRATES = NAMESPACE + METHOD_GETAPPLICATIONRATES;
    public static final String METHOD_GETINSERTAPPLICATIONRATE = "GetInsertApplicationRate";
    public static final String SOAP_ACTION_GETINSERTAPPLICATIONRATE = NAMESPACE + METHOD_GETINSERTAPPLICATIONRATE;
    public static final String METHOD_SUPPORT = "Support";
    public static final String SOAP_ACTION_SUPPORT = NAMESPACE + METHOD_SUPPORT;
    public static final String METHOD_CHANGEUSERPASSWORD = "ChangeUserPassword";
    public static final String SOAP_ACTION_CHANGEUSERPASSWORD = NAMESPACE + METHOD_CHANGEUSERPASSWORD;
    /**
     * GetProfile is read by ProfileActivity through requestForUser, and only the first entry of
     * its profile list is used.
     */
    public static final String METHOD_GETPROFILE = "GetProfile";
    public static final String SOAP_ACTION_GETPROFILE = NAMESPACE + METHOD_GETPROFILE;
    /**
     * UpdateProfile is built by hand in ProfileActivity with UserId, FirstName, LastName and
     * EmailId, in that order.
     */
    public static final String METHOD_UPDATEPROFILE = "UpdateProfile";
    public static final String SOAP_ACTION_UPDATEPROFILE = NAMESPACE + METHOD_UPDATEPROFILE;
}
