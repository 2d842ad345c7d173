/*
 * Pairs a section's id and display name as strings, filled through setters; both stay null until
 * they are set.
 */
package renlera.com.mbpl2_allsections_dpr;

public class SectionList {
    String sectionID;
    String sectionName;

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionName() {
        return sectionName;
    }


}
