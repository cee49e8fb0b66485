/*
 * Data holder for one list row: the id and optional tag are set once through the nested Builder,
 * while the input string stays changeable through its setter and starts as null.
 */
package cn.com.fenvetix.lkltestapp.activity;

import android.content.Context;
import android.support.annotation.Nullable;

public class BalanceAIDListItem {
    private String inputString;

    /**
     * The item keeps the builder itself instead of copying its fields, so getId and getTag read
     * the builder live; calling id() or tag() on the same builder after build() changes what items
     * already built report.
     */
    private BalanceAIDListItem(Builder builder) {
        mBuilder = builder;
    }

    public long getId() {
        return mBuilder.mId;
    }

    @Nullable
    public Object getTag() {
        return mBuilder.mTag;
    }

    public String getInputString() {
        return inputString;
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }

    public static class Builder {
        /**
         * Unset values default to id 0 and a null tag.
         */
        protected long mId = 0;
        protected Object mTag = null;

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder id(long id) {
            mId = id;
            return this;
        }

        public Builder tag(@Nullable Object tag) {
            mTag = tag;
            return this;
        }

        public BalanceAIDListItem build() {
            return new BalanceAIDListItem(this);
        }
    }

    private final Builder mBuilder;
}
