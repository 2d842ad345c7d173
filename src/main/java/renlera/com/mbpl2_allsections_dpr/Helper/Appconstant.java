/*
 * Holds the API host base addresses and the script names that are appended to them to build
 * request URLs. All fields are public, static and non-final, so any class can read them or
 * overwrite them at runtime.
 */
package renlera.com.mbpl2_allsections_dpr.Helper;

public class Appconstant {
    public static String Url = "http://site4.example/API/";
    public static String Url1 = "http://site1.example/API/";
    public static String Url2 = "http://site2.example/API/";
    public static String Url3 = "http://site3.example/API/";
    public static String Url4 = "http://site4.example/API/";
    public static String Url5 = "http://site5.example/API/";
    public static String Url6 = "http://site6.example/API/";
    public static String Url7 = "http://site7.example/API/";
    public static String Activity_PIPE_TRACK = "pipetrackapi1.php";
    /**
     * Names ending in "?" expect query parameters to be appended directly after them; the
     * pipe-track script name has no "?".
     */
    public static String Activity_mathed = "NewAllActivity_android.php?";
    public static String Activity_InsertDetail = "InsertDetails.php?";
    public static String ActivityDetail_mathed = "ActivityDetail.php?";
    public static String sectionid_mathed = "FetchSectionList.php?";
    public static String Login_mathed = "Login.php?";


}
