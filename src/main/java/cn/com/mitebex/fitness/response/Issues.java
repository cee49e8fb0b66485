/*
 * Pairs an issue's text with its identifier, both kept as strings exactly as the JSON supplies
 * them.
 */
package cn.com.mitebex.fitness.response;

public class Issues {

    private String issues;
    private String issuesid;

    public String getIssues() {
        return issues;
    }

    public void setIssues(String issues) {
        this.issues = issues;
    }

    public String getIssuesid() {
        return issuesid;
    }

    public void setIssuesid(String issuesid) {
        this.issuesid = issuesid;
    }
}
