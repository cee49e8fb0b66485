/*
 * Lists body-composition measurements from the ArrayListAdapter list and, in edit mode, lets the
 * user tick up to two of them for comparison. Each row shows the time, the score, the body type
 * and a source label mapped from the device-source key, plus a check icon drawn from whether the
 * item is in checkList. Tapping the icon toggles the item in the selection, refuses a second item
 * whose source differs from the first, and reports the new count through MeasureAdapterCallBack.
 * setEdit clears the selection and redraws, and getIds joins the selected body ids for the caller.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.MeasureListEntity;

import com.sloop.utils.fonts.FontsManager;

import java.util.ArrayList;

public class MeasureAdapter extends ArrayListAdapter<MeasureListEntity.Measure>{
    private static final String TAG = "MeasureAdapter";
    /**
     * Controls whether the check icons are visible; changing it through setEdit also empties
     * checkList.
     */
    boolean edit=false;
    /**
     * Selected measurements, compared with equals on Measure. The row click adds at most two, and
     * only ones sharing a device source; setCheckList stores the given list without those checks.
     */
    protected ArrayList<MeasureListEntity.Measure> checkList=new ArrayList<>();
    private MeasureAdapterCallBack callback;
    private Context context;
    public MeasureAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Clearing here means that entering or leaving edit mode never carries an earlier
        // selection over, and notifyDataSetChanged redraws every row so the icons show or hide.
        checkList.clear();
        notifyDataSetChanged();
    }

    public  ArrayList<MeasureListEntity.Measure> getCheckList() {
        return checkList;
    }

    public void setCheckList(ArrayList<MeasureListEntity.Measure> checkList) {
        this.checkList = checkList;
    }

    public MeasureAdapterCallBack getCallback() {
        return callback;
    }

    public void setCallback(MeasureAdapterCallBack callback) {
        this.callback = callback;
    }

    public int getCheckedSize(){
        return checkList.size();
    }
    /**
     * Prefixes each id with a comma and drops the first character at the end, so ids 12 and 15
     * give ",12,15" and then "12,15"; with nothing selected the result stays empty.
     */
    public String getIds(){
        String ids="";
        for (MeasureListEntity.Measure measure : checkList){
            ids+=","+measure.getBodyid();
        }
        if (ids.length()>0){
            ids=ids.substring(1);
        }
        return ids;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler=null;
        if (convertView == null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_measure_item,null);
            viewHoler=new ViewHoler(convertView);
            convertView.setTag(viewHoler);
        }else{
            viewHoler= (ViewHoler) convertView.getTag();
        }

        // The font is loaded from assets and applied to the score label on every bind, recycled
        // rows included.
        FontsManager.initFormAssets(context,"fonts/alternategothicno2btregular.ttf");
        FontsManager.changeFonts(viewHoler.score_tv);

        final MeasureListEntity.Measure entity = (MeasureListEntity.Measure) getItem(position);
        if (entity!=null){
            // A null or empty field is written back into the entity itself as a default, and a
            // missing score becomes "0", so the list's items are changed by binding.
            if (TextUtils.isEmpty(entity.getBodytime())){
                entity.setBodytime("");
            }
            if (TextUtils.isEmpty(entity.getScore())){
                entity.setScore("0");
            }
            if (TextUtils.isEmpty(entity.getBodytype())){
                entity.setBodytype("");
            }
            viewHoler.bodytime_tv.setText(entity.getBodytime());
            viewHoler.score_tv.setText(entity.getScore());
            viewHoler.bodytype_tv.setText(entity.getBodytype());
            if (edit){
                viewHoler.check_iv.setVisibility(View.VISIBLE);
            }else{
                viewHoler.check_iv.setVisibility(View.GONE);
            }
            // A switch on a String compares with equals, so the keys are case-sensitive: "InBody"
            // matches the first case, while "inbody" falls to the default and is shown as the raw
            // key after the prefix.
            switch (entity.getDevicesource()){
                case "InBody":
                    viewHoler.tvSource.setText("来自  InBody 230");
                    break;
                case "inbody570":
                    viewHoler.tvSource.setText("来自  InBody 570");
                    break;
                case "tsinghua"://清华
                    viewHoler.tvSource.setText("来自  清华同方");
                    break;
                case  "suanier":
                    viewHoler.tvSource.setText("来自  VisBodayFit");
                    break;
                default:
                    viewHoler.tvSource.setText("来自  "+entity.getDevicesource());
                    break;
            }

            // Only the last row in the list shows the divider image.
            if (position==this.getList().size()-1){
                viewHoler.v_div.setVisibility(View.VISIBLE);
            }else{
                viewHoler.v_div.setVisibility(View.GONE);
            }
            // The icon is reset to unselected first, because a recycled view may still show an
            // earlier row's tick; it then turns selected only if checkList holds an equal item.
            viewHoler.check_iv.setImageResource(R.drawable.ic_body_unselect);
            for (MeasureListEntity.Measure measure : checkList) {
                if (measure.equals(entity)){
                    viewHoler.check_iv.setImageResource(R.drawable.ic_body_isselect);
                    break;
                }
            }

            // A new listener is attached on each bind and captures this row's entity, so a tap
            // acts on the item the row shows now.
            viewHoler.check_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already selected entity is removed, and the handler returns at once, so
                    // the loop does not go on iterating over the list it has just changed.
                    for (MeasureListEntity.Measure measure : checkList) {
                        if (measure.equals(entity)){
                            checkList.remove(entity);
                            notifyDataSetChanged();
                            if (callback!=null){
                                callback.changeBtn(checkList.size());
                            }
                            return;
                        }
                    }
                    // Adds only while fewer than two are selected. A second pick must have the
                    // same device source as the first, or a toast is shown and nothing is added;
                    // with two already selected, a toast says at most two are supported.
                    if (checkList.size()<2){
                        if (checkList.size()>0){
                            if (!checkList.get(0).getDevicesource().equals(entity.getDevicesource())){
                                Toast.makeText(mContext,"数据来源不相同",Toast.LENGTH_LONG).show();
                            }else{
                                checkList.add(entity);
                                notifyDataSetChanged();
                            }
                        }else{
                            checkList.add(entity);
                            notifyDataSetChanged();
                        }
                    }else{
                        Toast.makeText(mContext,"最多支持两条数据进行对比",Toast.LENGTH_LONG).show();
                    }
                    // The callback gets the count after every add attempt, including refused ones,
                    // so the caller's button state follows checkList.
                    if (callback!=null){
                        callback.changeBtn(checkList.size());
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHoler{
        TextView bodytime_tv;
        TextView score_tv;
        TextView bodytype_tv;
        ImageView check_iv;
        ImageView iv_tag;
        TextView tvSource;
        ImageView v_div;
        public ViewHoler(View parent){

            score_tv= (TextView) parent.findViewById(R.id.score_tv);
            bodytime_tv= (TextView) parent.findViewById(R.id.bodytime_tv);
            bodytype_tv= (TextView) parent.findViewById(R.id.bodytype_tv);
            check_iv = (ImageView) parent.findViewById(R.id.check_iv);
            iv_tag= (ImageView) parent.findViewById(R.id.iv_type);
            tvSource = (TextView) parent.findViewById(R.id.tv_body_source);
            v_div= (ImageView) parent.findViewById(R.id.iv_div);
        }
    }

    /**
     * 回调设置底部按钮
     */
    public interface MeasureAdapterCallBack{
        /**
         * Receives the number of selected measurements after each tap on a check icon.
         */
        void changeBtn(int size);
    }
}
