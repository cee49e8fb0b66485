/*
 * Models a strength-training response for one member: a member id, a personal-info record, and a
 * list of workout entries, each with its own list of weight and count pairs. The xUtils annotation
 * builds it from JSON. The whole graph also implements Android Parcelable, so it can be flattened
 * into a Parcel and rebuilt, for example when placed in an Intent or Bundle. Every class's
 * writeToParcel and its Parcel constructor must handle the same fields in the same order. The
 * outer object writes the personal info as a Parcelable and the workout list with writeList, which
 * recurses into StrengthsEntity and then KgsEntity.
 */
package cn.com.mitebex.fitness.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Unlike the other annotated responses in this package, this class does not extend BaseResponse
 * and has no status field.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForceResponse implements Parcelable {

    private String memberId;
    private PersionalInfoEntity persionalInfo;
    private List<StrengthsEntity> strengths;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPersionalInfo(PersionalInfoEntity persionalInfo) {
        this.persionalInfo = persionalInfo;
    }

    public void setStrengths(List<StrengthsEntity> strengths) {
        this.strengths = strengths;
    }

    public String getMemberId() {
        return memberId;
    }

    public PersionalInfoEntity getPersionalInfo() {
        return persionalInfo;
    }

    public List<StrengthsEntity> getStrengths() {
        return strengths;
    }

    /**
     * A profile record. Weight is a double, the other measures are ints, and the two time values
     * are kept as Strings without parsing.
     */
    public static class PersionalInfoEntity implements Parcelable {

        private String memberId;
        private int age;
        private int height;
        private double weigh;
        private int sex;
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

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel contains no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is memberId, age, height, weigh, sex, registerTime,
            // lastTrainingTime, and the Parcel constructor reads in the same order. Swapping two
            // int writes would silently swap their values. Changing one write's type, such as
            // writeDouble to writeInt, would shift every later read.
            dest.writeString(this.memberId);
            dest.writeInt(this.age);
            dest.writeInt(this.height);
            dest.writeDouble(this.weigh);
            dest.writeInt(this.sex);
            dest.writeString(this.registerTime);
            dest.writeString(this.lastTrainingTime);
        }

        /**
         * This no-argument constructor is declared explicitly because the Parcel constructor below
         * removes Java's implicit default one.
         */
        public PersionalInfoEntity() {
        }

        protected PersionalInfoEntity(Parcel in) {
            this.memberId = in.readString();
            this.age = in.readInt();
            this.height = in.readInt();
            this.weigh = in.readDouble();
            this.sex = in.readInt();
            this.registerTime = in.readString();
            this.lastTrainingTime = in.readString();
        }

        /**
         * Parcelable requires a public static field named CREATOR. readParcelable looks it up by
         * class and calls createFromParcel, which uses the protected constructor above.
         */
        public static final Parcelable.Creator<PersionalInfoEntity> CREATOR = new Parcelable.Creator<PersionalInfoEntity>() {
            @Override
            public PersionalInfoEntity createFromParcel(Parcel source) {
                return new PersionalInfoEntity(source);
            }

            @Override
            public PersionalInfoEntity[] newArray(int size) {
                return new PersionalInfoEntity[size];
            }
        };
    }

    /**
     * One workout entry. Minute and second are separate ints stored as given, so minute 1 with
     * second 90 is kept without carrying into minutes.
     */
    public static class StrengthsEntity implements Parcelable {

        private String dataId;
        private int minute;
        private int second;
        private int calorie;
        private int seatHeight;
        private String workoutTime;
        private List<KgsEntity> kgs;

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

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setSeatHeight(int seatHeight) {
            this.seatHeight = seatHeight;
        }

        public void setWorkoutTime(String workoutTime) {
            this.workoutTime = workoutTime;
        }

        public void setKgs(List<KgsEntity> kgs) {
            this.kgs = kgs;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getCalorie() {
            return calorie;
        }

        public int getSeatHeight() {
            return seatHeight;
        }

        public String getWorkoutTime() {
            return workoutTime;
        }

        public List<KgsEntity> getKgs() {
            return kgs;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the fields written here survive a parcel round trip. The constructor reads the
            // same seven values in the same order.
            dest.writeString(this.dataId);
            dest.writeInt(this.minute);
            dest.writeInt(this.second);
            dest.writeInt(this.calorie);
            dest.writeInt(this.seatHeight);
            dest.writeString(this.workoutTime);
            // writeList writes the size, then each element through writeValue, which puts in a
            // Parcelable's class name followed by its own writeToParcel output. A null list is
            // written as size -1.
            dest.writeList(this.kgs);
        }

        public StrengthsEntity() {
        }

        protected StrengthsEntity(Parcel in) {
            this.dataId = in.readString();
            this.minute = in.readInt();
            this.second = in.readInt();
            this.calorie = in.readInt();
            this.seatHeight = in.readInt();
            this.workoutTime = in.readString();
            // A new ArrayList is created before readList fills it. A null kgs therefore comes back
            // as an empty ArrayList, and any list type becomes ArrayList after the round trip.
            this.kgs = new ArrayList<KgsEntity>();
            // The class loader passed here lets readList resolve the recorded KgsEntity class name
            // to its CREATOR.
            in.readList(this.kgs, KgsEntity.class.getClassLoader());
        }

        public static final Parcelable.Creator<StrengthsEntity> CREATOR = new Parcelable.Creator<StrengthsEntity>() {
            @Override
            public StrengthsEntity createFromParcel(Parcel source) {
                return new StrengthsEntity(source);
            }

            @Override
            public StrengthsEntity[] newArray(int size) {
                return new StrengthsEntity[size];
            }
        };

        /**
         * A weight and repetition-count pair. Both are ints, so fractional weights cannot be held.
         */
        public static class KgsEntity implements Parcelable {

            private int kg;
            private int count;

            public void setKg(int kg) {
                this.kg = kg;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getKg() {
                return kg;
            }

            public int getCount() {
                return count;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes exactly two ints, which the Parcel constructor reads back as kg then
                // count. Reordering either side swaps the values.
                dest.writeInt(this.kg);
                dest.writeInt(this.count);
            }

            public KgsEntity() {
            }

            protected KgsEntity(Parcel in) {
                this.kg = in.readInt();
                this.count = in.readInt();
            }

            /**
             * The unqualified Creator resolves to Parcelable.Creator, inherited as a member type
             * through implementing Parcelable.
             */
            public static final Creator<KgsEntity> CREATOR = new Creator<KgsEntity>() {
                @Override
                public KgsEntity createFromParcel(Parcel source) {
                    return new KgsEntity(source);
                }

                @Override
                public KgsEntity[] newArray(int size) {
                    return new KgsEntity[size];
                }
            };
        }
    }

    /**
     * Rebuilds the whole response graph from a Parcel through the protected constructor at the
     * bottom of this class.
     */
    public static final Creator<ForceResponse> CREATOR = new Creator<ForceResponse>() {
        @Override
        public ForceResponse createFromParcel(Parcel source) {
            return new ForceResponse(source);
        }

        @Override
        public ForceResponse[] newArray(int size) {
            return new ForceResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberId);
        // writeParcelable stores the class name and then the object, or a null marker when
        // persionalInfo is null. readParcelable turns that marker back into null, unlike the
        // lists, which come back empty.
        dest.writeParcelable(this.persionalInfo, flags);
        dest.writeList(this.strengths);
    }

    public ForceResponse() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, personal info, then strengths. As with
     * kgs, a null strengths list returns as an empty ArrayList.
     */
    protected ForceResponse(Parcel in) {
        this.memberId = in.readString();
        this.persionalInfo = in.readParcelable(PersionalInfoEntity.class.getClassLoader());
        this.strengths = new ArrayList<StrengthsEntity>();
        in.readList(this.strengths, StrengthsEntity.class.getClassLoader());
    }
}
