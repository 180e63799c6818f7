package zalvotia.net.toothbrush.View;

/**
 * One bar of the history histogram: the record's id, its grade and when it was made.
 */
public class ScrollBean {
    private Long id;
    private int grade;
    private long createTime;

    public ScrollBean(Long id, int grade, long createTime) {
        this.id = id;
        this.grade = grade;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public int getGrade() {
        return grade;
    }

    public long getCreateTime() {
        return createTime;
    }
}
