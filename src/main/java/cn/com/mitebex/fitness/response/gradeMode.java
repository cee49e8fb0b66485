/*
 * A grade entry holding an integer grade, a nickname, an items label and a fractional gradeplan
 * value, filled through setters that match JSON keys.
 */
package cn.com.mitebex.fitness.response;

public class gradeMode {

    private int cgrade;

    private String gradenick;

    /**
     * A double, so integer JSON values such as 3 read back as 3.0.
     */
    private double gradeplan;
    private String items;

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getGradenick() {
        return gradenick;
    }

    public void setGradenick(String gradenick) {
        this.gradenick = gradenick;
    }

    public int getCgrade() {
        return cgrade;
    }

    public void setCgrade(int cgrade) {
        this.cgrade = cgrade;
    }

    public double getGradeplan() {
        return gradeplan;
    }

    public void setGradeplan(double gradeplan) {
        this.gradeplan = gradeplan;
    }
}
