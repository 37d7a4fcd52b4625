/*
 * Holds one video's catalogue, lesson, teacher, pricing and download data as a mutable bean,
 * mostly through getter and setter pairs. Download progress lives in the public fields
 * downloadState, currentSize and videoSize, which callers can write directly or through setters.
 * getProgress reads the last two of those fields to give a fraction. The url field is read and
 * written through accessors that lock on the instance. The full constructor copies every field,
 * including path and url, which are declared further down.
 */
package com.app.meiyuan.bean;

// 功能描述:视频下载信息
/**
 *  视频信息类
 */
public class VideoInfo {
    private long id;
    private String name; // 名字
    private String iconUrl; // 预览图
    private String iconLessonUrl; //课程头像
    private String lessontitle; //课程标题
    private String lessonid;//课程id
    private String edittitle; //更新/期标题
    private String teacherName; //老师的名字
    private String teachericon; //老师的头像链接
    private String uid; //所属老师id
    private String date; // 视频日期
    /**
     * Kept apart from videoSize: getProgress never reads this field, so setting size alone leaves
     * progress at zero.
     */
    private long size; // 文件大小
    private String price; //视频价格
    /**
     * Held as a string rather than a boolean, and nothing in this class parses or checks its
     * value; isShow below works the same way.
     */
    private String isSelect; //是否被选中
    private String isShow; //是否显示
    /**
     * Read and written by two accessor pairs, isNeedBuy/setNeedBuy and getIsNeedBuy/setIsNeedBuy,
     * and both pairs touch this one field.
     */
    private boolean isNeedBuy = false;      //是否需要购买
    private String sale_price;
    /**
     * A size held as text, independent of the numeric size and videoSize fields; nothing here
     * converts between them.
     */
    private String msize;
    private String downloadUrl; // 下载url
    /**
     * Public and starting at 0, so a fresh instance reads as state 0 with nothing downloaded until
     * a caller updates these counters.
     */
    public int downloadState = 0; // 下载状态
    public long currentSize = 0; // 目前已下载大小
    /**
     * Denominator for getProgress; while it stays 0 the progress is reported as 0.
     */
    public long videoSize = 0; // 视频总大小

    private String muUrl;

    public boolean isNeedBuy() {
        return isNeedBuy;
    }

    public void setNeedBuy(boolean needBuy) {
        isNeedBuy = needBuy;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getMsize() {
        return msize;
    }

    public void setMsize(String msize) {
        this.msize = msize;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Leaves every field at its default: null strings, zero numbers and false for isNeedBuy.
     */
    public VideoInfo() {
    }

    /**
     * Copies each argument into the field of the same name. The parameter order differs from the
     * field declaration order: path and url come after currentSize, and videoSize comes last, so
     * positional calls must follow this signature.
     */
    public VideoInfo(long id, String name, String iconUrl, String iconLessonUrl, String lessontitle, String lessonid, String edittitle, String teacherName, String teachericon, String uid, String date, long size, String price, String isSelect, String isShow, boolean isNeedBuy, String sale_price, String msize, String downloadUrl, String muUrl, int downloadState, long currentSize, String path, String url, long videoSize) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.iconLessonUrl = iconLessonUrl;
        this.lessontitle = lessontitle;
        this.lessonid = lessonid;
        this.edittitle = edittitle;
        this.teacherName = teacherName;
        this.teachericon = teachericon;
        this.uid = uid;
        this.date = date;
        this.size = size;
        this.price = price;
        this.isSelect = isSelect;
        this.isShow = isShow;
        this.isNeedBuy = isNeedBuy;
        this.sale_price = sale_price;
        this.msize = msize;
        this.downloadUrl = downloadUrl;
        this.muUrl = muUrl;
        this.downloadState = downloadState;
        this.currentSize = currentSize;
        this.path = path;
        this.url = url;
        this.videoSize = videoSize;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getLessonid() {
        return lessonid;
    }

    public void setLessonid(String lessonid) {
        this.lessonid = lessonid;
    }

    public String getEdittitle() {
        return edittitle;
    }

    public void setEdittitle(String edittitle) {
        this.edittitle = edittitle;
    }

    public String getIconLessonUrl() {
        return iconLessonUrl;
    }

    public void setIconLessonUrl(String iconLessonUrl) {
        this.iconLessonUrl = iconLessonUrl;
    }

    public String getLessontitle() {
        return lessontitle;
    }

    public void setLessontitle(String lessontitle) {
        this.lessontitle = lessontitle;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeachericon() {
        return teachericon;
    }

    public void setTeachericon(String teachericon) {
        this.teachericon = teachericon;
    }

    public String getMuUrl() {
        return muUrl;
    }

    public void setMuUrl(String muUrl) {
        this.muUrl = muUrl;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Both fields are public; path has plain accessors, while url's accessors are synchronized.
     */
    public String path; // 存储路径
    public String url; // 下载连接

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns currentSize divided by videoSize as a float, so 25 of 100 bytes gives 0.25. The
     * running value starts as a float, which makes the division floating-point; long integer
     * division would yield 0 for any partial download. A zero videoSize short-circuits to 0
     * instead of producing NaN or infinity.
     */
    public float getProgress() {
        float progress = 0;
        if (getVideoSize() != 0) {
            progress += getCurrentSize();
            progress /= getVideoSize();
        }
        return progress;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getPath() {
        return path;
    }

    /**
     * Synchronized on this instance, so a read here waits for any setUrl call in progress.
     */
    public synchronized String getUrl() {
        return url;
    }

    public synchronized void setUrl(String url) {
        this.url = url;
    }

    //是否需要单独购买
    public boolean getIsNeedBuy() {
        return isNeedBuy;
    }

    public void setIsNeedBuy(boolean isNeedBuy) {
        this.isNeedBuy = isNeedBuy;
    }



}
