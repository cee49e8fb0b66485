/*
 * Shows the weight and repetition count for each KgsEntity held by the ArrayListAdapter base,
 * which supplies getItem and mContext. Counts whose decimal text is longer than three characters
 * go through ToolBox.placeholderTransform before display, and shorter ones are shown as plain
 * digits.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.ForceResponse;
import cn.com.mitebex.fitness.utils.ToolBox;

public class ForceDataItemAdapter extends ArrayListAdapter<ForceResponse.StrengthsEntity.KgsEntity> {
    public ForceDataItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_forceitem,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        ForceResponse.StrengthsEntity.KgsEntity entity = (ForceResponse.StrengthsEntity.KgsEntity) getItem(position);
        if (entity!=null){
            // The test is on string length, so 999 is shown as it is, while 1000, four characters
            // long, goes through the transform.
            if (String.valueOf(entity.getCount()).length()>3){
                viewHolder.conText.setText(ToolBox.placeholderTransform(String.valueOf(entity.getCount())));
            }else{
                viewHolder.conText.setText(entity.getCount()+"");
            }
            viewHolder.kiloText.setText(entity.getKg()+"");
        }
        return convertView;
    }
    public class ViewHolder{
        private View root;
        /**次数**/
        private TextView conText;
        /**重量**/
        private TextView kiloText;
        /**
         * Both typefaces are set once here, when the row is inflated, so recycled rows keep them
         * without setting them again on each bind.
         */
        public ViewHolder(View view){
            root=view;
            kiloText= (TextView) root.findViewById(R.id.kiloText);
            conText = (TextView) root.findViewById(R.id.conText);
            kiloText.setTypeface(ApplicationInfo.getInstance().gettf());
            conText.setTypeface(ApplicationInfo.getInstance().gettf());
        }
    }
}
