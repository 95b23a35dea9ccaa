/*
 * Carries the eleven text values of an activity-post request as a mutable bean. Each field starts
 * as null, and each setter stores its argument unchanged, so a field the caller never sets reads
 * back as null. No getter or setter parses, trims or checks a value, and no field is tied to
 * another. Any check on dates, links or group values has to happen in whatever code reads the
 * bean.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityPost)请求对象
 *
 * @ClassName ActivityPostRequest
 */
public class ActivityPostRequest {

    /**
     * The explicit null initialisers change nothing, since Java already starts object fields as
     * null; they only make the unset state visible.
     */
    private String activityName = null;
    private String activitySummary = null;
    private String activityPostImgSmall = null;
    private String activityLocation = null;
    /**
     * Start and end periods are plain strings, so their format is whatever the sender used. The
     * bean never compares them, and an end earlier than the start is kept as given.
     */
    private String activityStartPeriod = null;
    private String activityEndPeriod = null;
    private String activityDetailUrl = null;
    /**
     * The registration window is stored the same way as the activity window, with no check that it
     * comes before or inside it.
     */
    private String activityRegStartPeriod = null;
    private String activityRegEndPeriod = null;
    private String activityCatalog = null;
    /**
     * groupCode is the one field here that the update request lacks; that request carries
     * activityCode in its place.
     */
    private String groupCode = null;

    public String getActivityName()
    {
        return activityName;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public String getActivityLocation()
    {
        return activityLocation;
    }

    public void setActivityLocation(String activityLocation)
    {
        this.activityLocation = activityLocation;
    }

    public String getActivityStartPeriod()
    {
        return activityStartPeriod;
    }

    public void setActivityStartPeriod(String activityStartPeriod)
    {
        this.activityStartPeriod = activityStartPeriod;
    }

    public String getActivityEndPeriod()
    {
        return activityEndPeriod;
    }

    public void setActivityEndPeriod(String activityEndPeriod)
    {
        this.activityEndPeriod = activityEndPeriod;
    }

    public String getActivityDetailUrl()
    {
        return activityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl)
    {
        this.activityDetailUrl = activityDetailUrl;
    }

    public String getActivityRegStartPeriod()
    {
        return activityRegStartPeriod;
    }

    public void setActivityRegStartPeriod(String activityRegStartPeriod)
    {
        this.activityRegStartPeriod = activityRegStartPeriod;
    }

    public String getActivityRegEndPeriod()
    {
        return activityRegEndPeriod;
    }

    public void setActivityRegEndPeriod(String activityRegEndPeriod)
    {
        this.activityRegEndPeriod = activityRegEndPeriod;
    }

    public String getActivityCatalog()
    {
        return activityCatalog;
    }

    public void setActivityCatalog(String activityCatalog)
    {
        this.activityCatalog = activityCatalog;
    }

    public String getGroupCode()
    {
        return groupCode;
    }

    public void setGroupCode(String groupCode)
    {
        this.groupCode = groupCode;
    }

    /**
     * The summary and small-image accessors come after the others but work the same way: a plain
     * get and set with no copy and no check.
     */
    public String getActivitySummary() {
        return activitySummary;
    }

    public void setActivitySummary(String activitySummary) {
        this.activitySummary = activitySummary;
    }

    public String getActivityPostImgSmall()
    {
        return activityPostImgSmall;
    }

    public void setActivityPostImgSmall(String activityPostImgSmall)
    {
        this.activityPostImgSmall = activityPostImgSmall;
    }
}
