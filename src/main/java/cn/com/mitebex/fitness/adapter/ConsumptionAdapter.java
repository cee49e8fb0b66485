/*
 * Shows consumption records (ConsumeMode) in consume_recode_item rows. Each row has a label chosen
 * from the numeric consume type, the time, a description, a fixed "已完成" status and an alternating
 * background. Types 2, 3 and 9 get a right-side arrow drawable through drawaBleResourses. Tapping
 * a row of those types opens CommentActvity with the record's store, club, expend id and type. The
 * row's ViewHoler is kept in its tag, so views are looked up once per inflation.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.ConsumeMode;
import cn.com.mitebex.fitness.tabhome.CommentActvity;

/**
 * 消费记录适配器
 */
public class ConsumptionAdapter extends ArrayListAdapter<ConsumeMode> {

    public ConsumptionAdapter(Context context) {
        super(context);
    }

    /**
     * 当消费的时候时私教课和团课的时候在文字后面显示一个图片
     * @param tv
     * @param show
     */
    private void drawaBleResourses(TextView tv,boolean show) {
        // setCompoundDrawables draws a drawable within its own bounds, which default to zero size.
        // That is why the bounds are set here from the drawable's minimum width and height;
        // without them the arrow would not appear.
        Drawable rightview = mContext.getResources().getDrawable(R.drawable.rightview);
        rightview.setBounds(0,0,rightview.getMinimumWidth(),rightview.getMinimumHeight());
        // The explicit clear in the else branch matters for recycled rows. Without it, a view that
        // once showed a course row would keep its arrow.
        if(show)tv.setCompoundDrawables(null,null,rightview,null);
        else tv.setCompoundDrawables(null,null,null,null);

    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.consume_recode_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        ConsumeMode getval = (ConsumeMode) getItem(position);
        if (getval != null) {
            // Maps type codes to labels: 3 and 9 both read "团课消费", and 8 and 10 both read "团课购买".
            // A code outside 1–10 leaves the label untouched, so a recycled row keeps its previous
            // text.
            switch (getval.getConsumetype()) {
                case 1:
                    holer.consume_recode_name.setText("商品消费");
                    break;
                case 2:
                    holer.consume_recode_name.setText("私教消费");
                    break;
                case 3:
                    holer.consume_recode_name.setText("团课消费");
                    break;
                case 4:
                    holer.consume_recode_name.setText("刷卡进店");
                    break;
                case 5:
                    holer.consume_recode_name.setText("私教购买");
                    break;
                case 6:
                    holer.consume_recode_name.setText("会籍卡购买");
                    break;
                case 7:
                    holer.consume_recode_name.setText("更衣柜购买");
                    break;
                case 8:
                    holer.consume_recode_name.setText("团课购买");
                    break;
                case 9:
                    holer.consume_recode_name.setText("团课消费");
                    break;
                case 10:
                    holer.consume_recode_name.setText("团课购买");
                    break;

            }

            // Uses the same three codes that enable the tap through to CommentActvity, so the
            // arrow marks exactly the rows that react to a tap. For example, type 9 shows "团课消费"
            // with an arrow, while type 8 shows no arrow and a tap does nothing.
            if(getval.getConsumetype()==2||getval.getConsumetype()==3||getval.getConsumetype()==9)
         drawaBleResourses(holer.consume_recode_name,true);
            else drawaBleResourses(holer.consume_recode_name,false);

            holer.consume_recode_time.setText(getval.getTime());
            holer.consume_recode_dispretion.setText(getval.getCon());
           holer.courseState_text.setText("已完成");



            // Each bind installs a fresh listener that holds this row's record, replacing the one
            // left from the view's previous item.
            convertView.setOnClickListener(new BtnListener(getval, position));
        }
        // Striping goes by position, not by item, and runs even for null items. Rows 0, 2, 4 use
        // R.color.transe and rows 1, 3, 5 use R.color.transparent, so a recycled view is always
        // recoloured for its new position.
        if (position%2==0){
            convertView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.transe));
        }else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        return convertView;
    }

    public class ViewHoler {

        TextView consume_recode_name;

        TextView consume_recode_time;

        TextView consume_recode_dispretion;

        TextView courseState_text;

        ImageView consume_recode_right_iv;


        public ViewHoler(View inflate) {
            consume_recode_name = (TextView) inflate.findViewById(R.id.consume_recode_name);
            consume_recode_time = (TextView) inflate.findViewById(R.id.consume_recode_time);
            consume_recode_dispretion = (TextView) inflate.findViewById(R.id.consume_recode_dispretion);
            courseState_text=(TextView)inflate.findViewById(R.id.courseState_text);
            consume_recode_right_iv=(ImageView)inflate.findViewById(R.id.consume_recode_right_iv);

        }
    }

    private class BtnListener implements View.OnClickListener
    {
        private ConsumeMode cm;
        private int position;

        public BtnListener(ConsumeMode cm, int position) {
            this.cm=cm;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // A tap on any type other than 2, 3 or 9 does nothing. courseid comes from
            // getExpendid, and consumetype is passed along so the receiving screen also gets the
            // record's kind.
            if(cm.getConsumetype()==2||cm.getConsumetype()==3||cm.getConsumetype()==9){
                Intent intent=new Intent();
                intent.putExtra("storeid",cm.getStoreid());
                intent.putExtra("clubid",cm.getClubid());
                intent.putExtra("courseid",cm.getExpendid());
                intent.putExtra("consumetype",cm.getConsumetype());
                intent.setClass(mContext, CommentActvity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
