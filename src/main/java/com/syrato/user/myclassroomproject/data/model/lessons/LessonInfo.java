package com.syrato.user.myclassroomproject.data.model.lessons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;

import java.util.List;

/**
 * A class (lesson): the body of create/edit class and the answer of the class endpoints. Not
 * stored in Realm.
 * <p>
 * Frequency 0 is a one-time class (its date is in endDate), 1 runs over several days and 2
 * repeats weekly. Dates are "y-M-d" text; times are minutes after midnight. weekSchedule holds
 * the times: for frequency 2 one entry per weekday (key 0 = Sunday), for 0 and 1 the start in key
 * 0 and the end in key 1 (or both in key 0).
 */
public class LessonInfo {

    @SerializedName("classId")
    @Expose
    private String classId;
    @SerializedName("hostId")
    @Expose
    private String hostId;
    @SerializedName("hostFullName")
    @Expose
    private String hostFullName;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;
    /**
     * Boxed, so null means no coordinates were sent rather than 0,0.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Primitive: a missing key reads 0 seats.
     */
    @SerializedName("numberOfSeats")
    @Expose
    private int numberOfSeats;
    /**
     * 0 one-time, 1 multi-day, 2 weekly; it decides how weekSchedule keys are read.
     */
    @SerializedName("frequency")
    @Expose
    private int frequency;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    /**
     * Holds the single date of a one-time class.
     */
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * The times picked for a one-time or multi-day class; the presenter copies them into
     * weekSchedule before sending. Null for repeating classes.
     */
    @SerializedName("startTime")
    @Expose
    private Integer startTime;
    /**
     * Minutes after midnight like startTime, e.g. 600 for 10:00; null for repeating classes.
     */
    @SerializedName("endTime")
    @Expose
    private Integer endTime;
    /**
     * Null when the server sends no range; either bound inside may also be null.
     */
    @SerializedName("ageRange")
    @Expose
    private AgeRange ageRange;
    /**
     * For a weekly class key 0 is Sunday, so Wednesday is key 3; see the class note for the other
     * frequencies.
     */
    @SerializedName("weekSchedule")
    @Expose
    private List<WeekSchedule> weekSchedule;
    /**
     * A Photo under "image", the same key Friend uses.
     */
    @SerializedName("image")
    @Expose
    private Photo image;
    /**
     * Whether the viewer is a friend of the host.
     */
    @SerializedName("isFriends")
    @Expose
    private boolean isFriends;
    /**
     * Primitive: 0 when the key is missing.
     */
    @SerializedName("requestsAmount")
    @Expose
    private int requestsAmount;
    /**
     * Null when the key is missing, so check it before iterating.
     */
    @SerializedName("attending")
    @Expose
    private List<Child> attending;

    /**
     * No args constructor for use in serialization
     */
    public LessonInfo() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostFullName() {
        return hostFullName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public int getNumberOfSeats() {
        return numberOfSeats;
    }

    public void setNumberOfSeats(int numberOfSeats) {
        this.numberOfSeats = numberOfSeats;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public AgeRange getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(AgeRange ageRange) {
        this.ageRange = ageRange;
    }

    public List<WeekSchedule> getWeekSchedule() {
        return weekSchedule;
    }

    public void setWeekSchedule(List<WeekSchedule> weekSchedule) {
        this.weekSchedule = weekSchedule;
    }

    public Photo getImage() {
        return image;
    }

    public void setImage(Photo image) {
        this.image = image;
    }

    public boolean isFriends() {
        return isFriends;
    }

    public int getRequestsAmount() {
        return requestsAmount;
    }

    public List<Child> getAttending() {
        return attending;
    }

    /**
     * The youngest and oldest age the class is for, in years.
     */
    public static class AgeRange {

        /**
         * Boxed, so a bound can be absent; unboxing a null one throws NullPointerException.
         */
        @SerializedName("lowerRange")
        @Expose
        private Integer lowerRange;
        @SerializedName("upperRange")
        @Expose
        private Integer upperRange;

        /**
         * Stores the bounds as given; lower is not checked against upper.
         */
        public AgeRange(Integer lowerRange, Integer upperRange) {
            this.lowerRange = lowerRange;
            this.upperRange = upperRange;
        }

        public Integer getLowerRange() {
            return lowerRange;
        }

        public Integer getUpperRange() {
            return upperRange;
        }
    }

    /**
     * One day of the schedule, in the key/value shape of a serialized dictionary entry: key is
     * the day and value its time ranges.
     */
    public static class WeekSchedule {

        /**
         * For weekly classes 0 is Sunday and 6 is Saturday; otherwise 0 holds the start and 1 the
         * end.
         */
        @SerializedName("key")
        @Expose
        private Integer key;
        /**
         * A list, so one day can hold several time ranges.
         */
        @SerializedName("value")
        @Expose
        private List<Value> value;

        public WeekSchedule() {
        }

        public Integer getKey() {
            return key;
        }

        public void setKey(Integer key) {
            this.key = key;
        }

        public List<Value> getValue() {
            return value;
        }

        public void setValue(List<Value> value) {
            this.value = value;
        }
    }

    /**
     * A time range in minutes after midnight.
     */
    public static class Value {

        /**
         * Minutes after midnight, e.g. 14:15 is 14 × 60 + 15 = 855; a missing key reads 0,
         * midnight.
         */
        @SerializedName("startTime")
        @Expose
        private int startTime;
        @SerializedName("endTime")
        @Expose
        private int endTime;

        public Value() {
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }
}
