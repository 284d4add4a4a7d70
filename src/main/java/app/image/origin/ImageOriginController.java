/*
 * Records the state of one image request in a shared ImageRequestTrace and passes immutable
 * snapshots of it to registered ControllerListeners. Enabling creates the state components once
 * and attaches them to the ImageController: a controller listener, and a request listener combined
 * with an ImageOriginContext that wraps the origin listener. These components receive the same
 * trace and this controller. Disabling detaches them, notifications do nothing while disabled, and
 * reset also clears listeners and wipes the trace.
 */
package app.image.origin;

import android.graphics.Rect;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import app.controller.ImageController;
import app.drawee.ImageHierarchy;
import app.image.state.ImageStateControllerListener;
import app.image.state.ImageStateOriginListener;
import app.image.state.ImageStateRequestListener;
import app.pipeline.PipelineContext;
import app.request.CompositeRequestListener;

/**
 * Tracks the state of an image request and notifies the registered
 * listeners with snapshots of it.
 */
public class ImageOriginController  {

  private final PipelineContext pipeline;
  private final ImageController request;

  // initialized in initComponents()
  @Nullable private ImageOriginListener imageOriginListener;
  @Nullable private ImageStateControllerListener cacheListener;
  @Nullable private ImageStateRequestListener contextProducer;
  @Nullable private CompositeRequestListener producer;
  @Nullable private ImageOriginContext originContext;

  private final ImageRequestTrace requestState;
  @Nullable private List<ControllerListener> listeners;
  private boolean enabled;

  public ImageOriginController(PipelineContext pipeline, ImageController request) {
    this.pipeline = pipeline;
    this.request = request;
    this.requestState = new ImageRequestTrace();
  }

  /**
   * Each component is created only while still null, so enabling again reuses the same objects;
   * only the origin context's image id is refreshed from the request each time.
   */
  private void initComponents() {
    if (cacheListener == null) {
      cacheListener = new ImageStateControllerListener(this.pipeline, this.requestState, this);
    }
    if (contextProducer == null) {
      contextProducer = new ImageStateRequestListener( this.pipeline, this.requestState);
    }

    if (imageOriginListener == null) {
      imageOriginListener = new ImageStateOriginListener(this.requestState, this);
    }
    if(originContext == null) {
      originContext = new ImageOriginContext( request.getId(), imageOriginListener);
    }else{
      originContext.setImageId( request.getId());
    }

    if(producer == null){
      // Combines the request-state listener and the origin context, so one request-listener
      // registration on the ImageController covers both.
      producer = new CompositeRequestListener(contextProducer, originContext);
    }

  }

  /**
   * Adds controlller listener
   */
  public void addControllerListener(@Nullable ControllerListener listener) {
    // Null listeners are ignored, and the list is created only on the first add, so it stays null
    // until then.
    if (listener == null) {
      return;
    }
    if (this.listeners == null) {
      this.listeners = new LinkedList<>();
    }
    this.listeners.add(listener);
  }

  /**
   * Updates the request state with the image bounds.
   */
  public void updateImageBounds() {
    ImageHierarchy imageInfo = this.request.getHierarchy();
    // Bounds are recorded only when both the hierarchy and its drawable exist; otherwise width and
    // height keep their previous values.
    if (imageInfo != null && imageInfo.getDrawable() != null) {
      Rect bounds = imageInfo.getDrawable().getBounds();
      this.requestState.setImageWidth(bounds.width());
      this.requestState.setImageHeight(bounds.height());
    }
  }

  /**
   * clear all controller listeners from the list we maintain
   */
  public void clearListeners() {
    if (this.listeners != null) {
      this.listeners.clear();
    }
  }

  public void notifyProducerEvent(
    ImageRequestTrace imageRequestState,
    final int eventId) {
    if (!this.enabled) {
      return;
    }

    // only if there are controller listeners
    if (this.listeners != null && !this.listeners.isEmpty()) {
      // The trace is snapshotted once per event and the same snapshot goes to every listener; no
      // snapshot is made when nobody is listening.
      final ImageRequestSnapshot immutableRequestState = imageRequestState.snapshot();
      for (ControllerListener listener : this.listeners) {
        listener.onProducerEvent(immutableRequestState, eventId);
      }
    }
  }

  public void notifyStatusChanged(
    ImageRequestTrace imageRequestState, final int statusId) {
    // Record the new status
    imageRequestState.setStatus(statusId);

    // The status is written before the enabled check, so the trace keeps the latest status even
    // while notifications are off.
    if (!this.enabled) {
      return;
    }

    // only if there are controller listeners
    if (this.listeners != null && !this.listeners.isEmpty()) {
      //Make sure we update bounds
      if (statusId == ImageRequestTrace.STATUS_SUCCEED){
        // Writes the drawable size into this controller's own trace, so the snapshot below
        // includes it only when imageRequestState is that same trace.
        updateImageBounds();
      }
      final ImageRequestSnapshot immutableRequestState = imageRequestState.snapshot();

      for (ControllerListener listener : this.listeners) {
        listener.onStatusChanged(immutableRequestState, statusId);
      }

    }
  }

   /** reset the state of the controller */
  public void reset() {
    // Listeners are cleared and the components detached before the trace is wiped; the component
    // objects stay in their fields for the next enable.
    clearListeners();
    setEnabled(false);
    this.requestState.reset();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;

    // Enabling builds any missing components and attaches all three to the request; disabling
    // detaches those same instances, which is why they are held in fields.
    if(enabled) {
      initComponents();

      if (imageOriginListener != null) {
        this.request.addImageOriginListener(imageOriginListener);
      }
      if (cacheListener != null) {
        this.request.addControllerListener(cacheListener);
      }
      if (producer != null) {
        this.request.addRequestListener(producer);
      }

    } else {
      if (imageOriginListener != null) {
        this.request.removeImageOriginListener(imageOriginListener);
      }
      if (cacheListener != null) {
        this.request.removeControllerListener(cacheListener);
      }
      if (producer != null) {
        this.request.removeRequestListener(producer);
      }
    }
  }


}
