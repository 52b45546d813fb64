package com.ralrobex.ad.ads;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;
import com.garvira.application.SecureApplication;

/**
 * Wraps one SDK ad object: entry adIndex in the module's ad view list. Listener callbacks and
 * statistic reporting are forwarded through it.
 */
public abstract class AbstractAd<T extends AdListener,AdObj> implements AdBinding<T> {

  private final AdModuleInfoBean moduleInfo;
  private boolean showRecorded;
  private boolean clickRecorded;
  private final int adIndex;
  protected final AdObj adObject;


  public AbstractAd(AdModuleInfoBean adModuleInfoBean,int adIndex) {
    this.moduleInfo = adModuleInfoBean;
    this.adIndex=adIndex;
    // bindAdObject runs inside this constructor, before a subclass's own field initializers.
    // Subclass fields are still unassigned when it is called.
    this.adObject=loadAdObject();
    bindAdObject(adObject);
  }

  protected abstract void bindAdObject(AdObj adObject);



  protected T adTarget;

  @Override
  public void setAdListener(T adListener) {
    adTarget = adListener;
  }


  public int getModuleId(){
    return moduleInfo.getVirtualModuleId();
  }

  public final BaseModuleDataItemBean getModuleDataItem(){
    return moduleInfo.getModuleDataItemBean();
  }
  @Override
  public void destroy() {
    // After release, events are no longer forwarded, but statistics are still reported.
    adTarget = null;
  }

  protected  AdObj getAdObject(){
    return adObject;
  }

  /**
   * The listener is told about every impression, but the show statistic is sent only once per
   * instance.
   */
  protected final void notifyAdShow(){
    if (adTarget!=null){
      adTarget.onAdShown(this);
    }

    if (!showRecorded){
      showRecorded=true;
      AdSdkApi.sdkAdShowStatistic(SecureApplication.getAppContext(), getModuleDataItem(), getAdSourceWrapper(),String.valueOf(getModuleId()));
    }

  }

  protected final void notifyAdClick(){
    if (adTarget!=null){
      adTarget.onAdClicked(this);
    }

    // As with shows, clicks are reported to the SDK only once per instance.
    if (!clickRecorded) {
      clickRecorded=true;
      AdSdkApi.sdkAdClickStatistic(SecureApplication.getAppContext(), getModuleDataItem(), getAdSourceWrapper(), String.valueOf(getModuleId()));
    }

  }

  protected final void notifyAdClose(){
    if (adTarget!=null){
      adTarget.onAdClosed(this);
    }
  }

  private final SdkAdSourceAdWrapper getAdSourceWrapper(){
   return moduleInfo.getSdkAdSourceAdInfoBean().getAdViewList().get(adIndex);
  }

  private  final  AdObj loadAdObject(){
    // The cast is unchecked, so a mismatched type only fails where the object is used.
    return (AdObj) getAdSourceWrapper().getAdObject();
  }

}
