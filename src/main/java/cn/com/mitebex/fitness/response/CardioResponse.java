/*
 * Carries one member's cardio data from an HTTP response: a memberId, a nested personal-info
 * record and a list of workout entries. It extends no base response class, so it holds only these
 * three fields. Both nested classes are static, so they can be created without a CardioResponse
 * instance, and every member is a plain getter or setter.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CardioResponse {

    private String memberId;
    /**
     * Null until set; callers reading age or height through it must check for that first.
     */
    private PersionalInfoEntity persionalInfo;
    /**
     * The list passed to the setter is stored as given and returned as the same instance by
     * getCardios.
     */
    private List<CardiosEntity> cardios;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPersionalInfo(PersionalInfoEntity persionalInfo) {
        this.persionalInfo = persionalInfo;
    }

    public void setCardios(List<CardiosEntity> cardios) {

        this.cardios = cardios;
    }

    public String getMemberId() {
        return memberId;
    }

    public PersionalInfoEntity getPersionalInfo() {
        return persionalInfo;
    }

    public List<CardiosEntity> getCardios() {
        return cardios;
    }

    /**
     * Its memberId is a separate field from the outer class's memberId; the two are set
     * independently, and nothing here keeps them equal.
     */
    public static class PersionalInfoEntity {
        /**
         * age : 0
         * height : 0
         * lastTrainingTime : 2017-06-15
         * registerTime : 2017-01-21
         * sex : 0
         * weigh : 0
         */

        private String memberId;
        /**
         * Number fields default to 0 when never set, so a 0 cannot be told apart from a missing
         * value; weigh is a double and keeps a fraction such as 70.5, while age and height hold
         * whole numbers only.
         */
        private int age;
        private int height;
        private double weigh;
        private int sex;
        /**
         * registerTime and lastTrainingTime stay as the text that was set (the sample above uses
         * year-month-day text) and are never parsed into a date type here.
         */
        private String registerTime;
        private String lastTrainingTime;

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWeigh(double weigh) {
            this.weigh = weigh;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public void setLastTrainingTime(String lastTrainingTime) {
            this.lastTrainingTime = lastTrainingTime;
        }

        public String getMemberId() {
            return memberId;
        }

        public int getAge() {
            return age;
        }

        public int getHeight() {
            return height;
        }

        public double getWeigh() {
            return weigh;
        }

        public int getSex() {
            return sex;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public String getLastTrainingTime() {
            return lastTrainingTime;
        }
    }

    /**
     * One workout entry keyed by the dataId string, with a workoutTime string and four int counts.
     */
    public static class CardiosEntity {
        /**
         * calorie : 0
         * dataId : asdasfasa
         * distance : 0
         * minute : 0
         * second : 0
         * workoutTime : 2017-06-15
         */
        private String dataId;
        /**
         * minute and second are kept as two fields and nothing here combines them; all four ints
         * read 0 when not set.
         */
        private int minute;
        private int second;
        private int distance;
        private int calorie;
        private String workoutTime;


        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setWorkoutTime(String workoutTime) {
            this.workoutTime = workoutTime;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getDistance() {
            return distance;
        }

        public int getCalorie() {
            return calorie;
        }

        public String getWorkoutTime() {
            return workoutTime;
        }
    }
}
