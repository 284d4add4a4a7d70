/*
 * Mutable record of one image request: identity, caller, timings, image size, status and cache
 * outcome, filled in through setters while the request runs. Fields that are not yet set hold -1,
 * null or false. snapshot copies the current values into an ImageRequestSnapshot for listeners,
 * and reset returns most fields to those defaults so the trace can be reused.
 */
package app.image.origin;

import com.facebook.imagepipeline.request.ImageRequest;

import javax.annotation.Nullable;

import app.image.result.ImageResult;

/**
 * Encapsulate image request parameters and metrics for a single request.
 */
public class ImageRequestTrace {

  /**
   * Status value that ImageOriginController checks so it can refresh the image bounds before
   * notifying listeners.
   */
  public static final int STATUS_SUCCEED = 3;

  /**
   * Values that setCacheHit stores in cacheHitState; -1 there means no cache outcome has been
   * recorded yet.
   */
  public static final int CACHE_HIT = 1;
  public static final int CACHE_MISS = 2;

  @Nullable private String requestId;
  @Nullable private String callerName;
  @Nullable private Object callerContext;

  @Nullable private ImageResult resultListener;

  // timings
  private long startTime = -1;
  /**
   * Every timestamp starts at -1, which marks it as not yet recorded.
   */
  private long queueStartTime = -1;
  private long fetchStartTime = -1;
  private long fetchEndTime = -1;
  private long queueEndTime = -1;
  private long decodeStartTime = -1;
  private long decodeEndTime = -1;

  @Nullable private ImageRequest imageRequest;

  /**
   * Stays -1 until setStatus is called; reset sets it back to -1.
   */
  private int status = -1;

  private boolean prefetch;

  private int imageType = -1;
  private int imageWidth = -1;
  private int imageHeight = -1;
  private int cacheHitState = -1;
  private long preparedTime = -1;
  private long finishTime = -1;

  @Nullable private String extraInfo;

  public int getStatus() {
    return status;
  }

  /**
   * Reset for re-use; the request id and the queue start time are kept.
   */
  public void reset() {
    this.callerName = null;
    this.imageRequest = null;
    this.callerContext = null;
    this.resultListener = null;
    this.startTime = -1;
    this.fetchStartTime = -1;
    this.fetchEndTime = -1;
    this.queueEndTime = -1;
    this.decodeStartTime = -1;
    this.decodeEndTime = -1;
    this.imageType = -1;
    this.prefetch = false;
    this.imageWidth = -1;
    this.imageHeight = -1;
    this.status = -1;
    this.cacheHitState = -1;
    this.preparedTime = -1;
    this.finishTime = -1;
    this.extraInfo = null;
  }

  public void setCallerName(@Nullable String name) {
    this.callerName = name;
  }

  public void setImageRequest(@Nullable ImageRequest imageRequest) {
    this.imageRequest = imageRequest;
  }

  public void setCallerContext(@Nullable Object callerContext) {
    this.callerContext = callerContext;
  }

  public void setResultListener(@Nullable ImageResult resultListener) {
    this.resultListener = resultListener;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setQueueStartTime(long enqueueTime) {
    this.queueStartTime = enqueueTime;
  }

  public void setFetchStartTime(long dequeueTime) {
    this.fetchStartTime = dequeueTime;
  }

  public void setPrefetch(boolean value) {
    this.prefetch = value;
  }

  public void setImageType(int imageType) {
    this.imageType = imageType;
  }

  public void setImageWidth(int imageWidth) {
    this.imageWidth = imageWidth;
  }

  public void setImageHeight(int imageHeight) {
    this.imageHeight = imageHeight;
  }

  public void setStatus(int statusID) {
    this.status = statusID;
  }

  public void setDecodeEndTime(long decodeEndTime) {
    this.decodeEndTime = decodeEndTime;
  }

  public void setDecodeStartTime(long startRenderTime) {
    this.decodeStartTime = startRenderTime;
  }

  public void setFinishTime(long finishTime) {
    this.finishTime = finishTime;
  }

  public void setQueueEndTime(long doneTransformTime) {
    this.queueEndTime = doneTransformTime;
  }

  public void setFetchEndTime(long doneLoadingTime) {
    this.fetchEndTime = doneLoadingTime;
  }

  /**
   * Stores 1 for a hit and 2 for a miss; once set, only reset returns it to -1.
   */
  public void setCacheHit(boolean hit) {
    cacheHitState = hit ? CACHE_HIT : CACHE_MISS;
  }

  public void setRequestId(@Nullable String requestId) {
    this.requestId = requestId;
  }

  public void setPreparedTime(long preparedTime) {
    this.preparedTime = preparedTime;
  }

  /**
   * Passes the field values as they are at this call, so later setter calls or a reset do not
   * change the numbers and strings of a snapshot already built. The ImageRequest, caller context
   * and result listener are passed as object references.
   */
  public ImageRequestSnapshot snapshot() {
    return new ImageRequestSnapshot(
        requestId,
        callerName,
        imageRequest,
        callerContext,
        resultListener,
        startTime,
        queueStartTime,
        fetchStartTime,
        fetchEndTime,
        queueEndTime,
        decodeStartTime,
        decodeEndTime,
        imageType,
        prefetch,
        imageWidth,
        imageHeight,
        cacheHitState,
        preparedTime,
        finishTime,
        extraInfo);
  }

}
