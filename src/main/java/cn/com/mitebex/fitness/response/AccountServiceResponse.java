/*
 * Carries join-membership data: a phone String plus urllist and detailslist, lists of urlMode and
 * DetailsMode, built by JsonResponseParser as the xUtils HttpResponse annotation names; both lists
 * are null until set.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:加入会员
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountServiceResponse extends BaseResponse{
    private String phone;
    private List<urlMode> urllist;
    private List<DetailsMode> detailslist;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<urlMode> getUrllist() {
        return urllist;
    }

    public void setUrllist(List<urlMode> urllist) {
        this.urllist = urllist;
    }

    public List<DetailsMode> getDetailslist() {
        return detailslist;
    }

    public void setDetailslist(List<DetailsMode> detailslist) {
        this.detailslist = detailslist;
    }
}
