/*
 * Plain holder for one bar of the histogram: HistogramChart scales the bar's height from num
 * against the largest num in its list, draws title above the bar and intro below the baseline, and
 * skips null texts.
 */
package cn.com.mitebex.fitness.widget.histogramchart;

/**
 * 柱状图的一根柱子: 数值, 柱顶文字, 柱下说明
 */
public class HistogramBean {
    private float num;
    private String title;
    private String intro;

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String toString() {
        return "HistogramBean{num=" + num + ", title=" + title + ", intro=" + intro + "}";
    }
}
