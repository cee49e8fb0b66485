/*
 * Lists the course sources a user can spend (AccountCourseTypeResponse.DatasBean) as radio-button
 * rows showing the source kind, remaining count and purchase time. updateAdapter both loads the
 * list and supplies the Context that getView inflates with. getCount is zero until then, so no row
 * is drawn before mContext is set. Row views are injected by xUtils ViewUtils into adapter fields
 * and then copied into a per-row ViewHoler kept in the view tag.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.AccountCourseTypeResponse;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.StringUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeAdapter extends BaseAdapter {

    private List<AccountCourseTypeResponse.DatasBean> mlistCourseList=new ArrayList<>();
    private Context mContext;
    public void updateAdapter(List<AccountCourseTypeResponse.DatasBean> list, Context
            Context) {
        // If the list already holds entries, it is replaced as given and the isChecked flags are
        // left alone. Only a load into an empty list marks entry 0 as checked. For example, a
        // first call with three beans checks bean 0, and a later call with two beans shows them
        // with whatever flags they carry.
        if(mlistCourseList!=null&&mlistCourseList.size()>0){
            mlistCourseList.clear();
            mlistCourseList.addAll(list);
            mContext=Context;
            notifyDataSetChanged();
        }else {
            if(list!=null&&list.size()>0){
                list.get(0).isChecked=true;
            }
            mlistCourseList.addAll(list);
            mContext=Context;
            notifyDataSetChanged();
        }

    }


    /**
     * Clears the list without notifying. The list view notices only when notifyDataSetChanged next
     * runs, e.g. through the next updateAdapter.
     */
    public void removeAllData(){
        mlistCourseList.clear();
    }

    @Override
    public int getCount() {
        return mlistCourseList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * These fields are scratch slots. ViewUtils.inject overwrites them on each inflation, so they
     * are valid only for the row just inflated.
     */
    @ViewInject(R.id.rb_course_select)private RadioButton rb_course_select; //标识
    @ViewInject(R.id.tv_course_info)private TextView tv_course_info; //哪里来的课程
    @ViewInject(R.id.tv_course_buy_time)private TextView tv_course_buy_time;//时间



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout
                    .item_courseinfo_layout, null);
            // The injected views are copied into the holder immediately, because the next
            // inflation reassigns the shared fields.
            ViewUtils.inject(this,convertView);
            holer = new ViewHoler();
            holer.rb_check=rb_course_select;
            holer.tv_course_info=tv_course_info;
            holer.tv_course_buy_time=tv_course_buy_time;
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        AccountCourseTypeResponse.DatasBean getval = mlistCourseList.get(position);
        // The radio state is taken only from the bean's isChecked flag, so checking is driven
        // entirely by the data list.
        if(getval.isChecked){
            holer.rb_check.setChecked(true);
        }else{
            holer.rb_check.setChecked(false);
        }
        int type=getval.buyType;
        // buyType values other than 0, 1 and 2 leave the label as it was, e.g. the previous item's
        // text on a recycled row.
        if(type==0){
            holer.tv_course_info.setText("使用购买课");
        }else if(type==1){
            holer.tv_course_info.setText("使用赠送课");
        }else if(type==2){
            holer.tv_course_info.setText("使用免费课");
        }
        // With a purchase time, the tv_course_info format receives the remaining count and the
        // date from DateUtils.getToYMD. Without one, tv_course_info_pri receives only the count.
        // surplusNum is passed as a String, so both formats need string placeholders.
        if(!StringUtil.isEmpty(getval.buyTime)){
            holer.tv_course_buy_time.setText(String.format(mContext.getString(R.string
                    .tv_course_info),String.valueOf(getval.surplusNum),DateUtils.getToYMD(getval.buyTime)));
        }else{
            holer.tv_course_buy_time.setText(String.format(mContext.getString(R.string
                    .tv_course_info_pri),String.valueOf(getval.surplusNum)));
        }
        return convertView;
    }
    public class ViewHoler {
        RadioButton rb_check;
        TextView tv_course_info; //哪里来的课程
        TextView tv_course_buy_time;//时间
    }
}
