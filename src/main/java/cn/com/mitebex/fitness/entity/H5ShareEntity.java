/*
 * Extends ShareEntity with one phone string, held with a plain getter and setter and no checks.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 网页通过JS接口传来的分享内容, 比服务器给的多一个phone
 */
public class H5ShareEntity extends ShareEntity {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
