/*
 * Holds one activity row as parsed by ActivityDetails, with each value kept as the raw string from
 * the JSON response and no conversion. The list adapter and the intents it builds read the row
 * through plain getters and setters.
 */
package renlera.com.mbpl2_allsections_dpr;

public class ActivityList {

    /**
     * The fields are package-private, so code in this package can also read or change them
     * directly, bypassing the accessors.
     */
    String activity_id;
    String activity_name;
    String activity_scope;
    String percent_complete;
    String cumulative_progress;
    /**
     * Dates are kept as the server's text; nothing here parses them or checks their format.
     */
    String schduled_start_date,schduled_end_date,actual_start_date,actual_progress_date;

    String contractor_progress;
    String balance;
    String Unit;
    String today_progress;
    String remarks;

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }
    public String getActivity_name() {
        return activity_name;
    }


    public void setActivity_scope(String scope) {
        this.activity_scope = scope;
    }
    public String getActivity_scope() {
        return activity_scope;
    }

    public void setPercent_complete(String complete) {
        this.percent_complete = complete;
    }
    public String getPercent_complete() {
        return percent_complete;
    }

    /**
     * ActivityDetails fills this from the TodayProgress key, whose spelling differs from the field
     * name.
     */
    public void setToday_progress(String todayprogress) {
        this.today_progress = todayprogress;
    }
    public String getToday_progress() {
        return today_progress;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }
    public String getUnit() {
        return Unit;
    }

    public void setSchduled_start_date(String schduled_start_date) {
        this.schduled_start_date = schduled_start_date;
    }
    public String getSchduled_start_date() {
        return schduled_start_date;
    }

    public void setActual_start_date(String actual_start_date) {
        this.actual_start_date = actual_start_date;
    }
    public String getActual_start_date() {
        return actual_start_date;
    }

    public void setActual_progress_date(String actual_progress_date) {
        this.actual_progress_date = actual_progress_date;
    }
    public String getActual_progress_date() {
        return actual_progress_date;
    }

    public void setSchduled_end_date(String schduled_end_date) {
        this.schduled_end_date = schduled_end_date;
    }
    public String getSchduled_end_date() {
        return schduled_end_date;
    }

    public void setCumulative_progress(String cumulative_progress) {
        this.cumulative_progress = cumulative_progress;
    }
    public String getCumulative_progress() {
        return cumulative_progress;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public String getBalance() {
        return balance;
    }
    /**
     * ActivityDetails fills this from the activitycontractor_progress key, not from a key named
     * after this field.
     */
    public void setContractor_progress(String contractor_progress) {
        this.contractor_progress = contractor_progress;
    }
    public String getContractor_progress() {
        return contractor_progress;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getRemarks() {
        return remarks;
    }


}
