/*
 * Adds one clublogo string to BaseResponse, read as a public field.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ClubLogoBean extends BaseResponse{
    public String clublogo;
}
