/*
 * Supplies the main screen with memory figures and a time value, and turns entry-type codes into
 * navigation. fetchRamData reads memory info on the I/O scheduler and delivers it on the main
 * thread. During a boost it swaps in a lowered, randomized percentage once, then repeats that
 * value for as long as the boost lasts. The RAM LiveData is static, so every instance shares it,
 * and navigateByType reads the percentage it last held.
 */
package com.garvira.ui.activity.main;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.SpeedBoostLauncher;
import com.ralrobex.function.boost.event.BoostStartEvent;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.data.status.MemoryInfo;
import com.garvira.data.status.SystemStatusRepository;
import com.garvira.util.RxUtil;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

public class MainViewModel extends ViewModel {

  /**
   * Static, so the value outlives any single ViewModel and is seen by every instance.
   */
  private static final MutableLiveData<MemoryInfo> ramDataLiveData = new MutableLiveData<>();

  private boolean boosting;

  private MutableLiveData<Long> timeLiveData = new MutableLiveData<>();

  public MutableLiveData<MemoryInfo> getRamData() {
    return ramDataLiveData;
  }

  private IOnEventMainThreadSubscriber<BoostStartEvent> boostEventListener = new IOnEventMainThreadSubscriber<BoostStartEvent>() {
    @Override
    public void onEventMainThread(BoostStartEvent boostStartEvent) {
      LogUtils.i("wbq", "boost start event received");
      // Set by boost-start events and cleared after each RAM fetch; nothing shown here reads it.
      boosting = true;
    }
  };

  public MainViewModel() {
    // Paired with the unregister in onCleared.
    SecureApplication.getGlobalEventBus().register(boostEventListener);
  }

  public void fetchRamData() {
    SystemStatusRepository.getInstance().getMemoryInfo().compose(RxUtil.<MemoryInfo>ioMainTransformer()).subscribe(new Consumer<MemoryInfo>() {
          @Override
          public void accept(MemoryInfo memoryInfo) throws Exception {
            MemoryInfo lastMemoryInfo = ramDataLiveData.getValue();
            // On the first fetch there is no earlier value, so the fresh reading is compared with
            // itself.
            if (lastMemoryInfo == null) {
              lastMemoryInfo = memoryInfo;
            }
            //加速处理数据
            if (BoostManager.getInstance().isInBoostState() && !lastMemoryInfo.isBoosted()) {
              //得到原有的百分比
              int percent = (int) (lastMemoryInfo.getPercent() * 100);
              // Examples: 85% maps to 55–59, 70% to 45–50, 40% to 30–35, and 10% to 7–9. Anything
              // that would fall below zero is clamped to 0.
              Random random = new Random();
              int dest = 0;
              if (percent >= 80) {
                //80-100 随机取 55-59
                dest = random.nextInt(5) + 55;
              } else if (percent >= 60) {
                //60-80 随机下降 20-25
                dest = percent - (random.nextInt(6) + 20);
              } else if (percent < 20) {
                //[0-20) 随机下降 1-3
                dest = Math.max(0, percent - (random.nextInt(3) + 1));
              } else {
                //[20-60) 随机下降 5-10
                dest = percent - (random.nextInt(6) + 5);
              }
              //重新组合数据
              MemoryInfo newMemoryInfo = new MemoryInfo();
              newMemoryInfo.setTotal(memoryInfo.getTotal());
              // Never shows more than the real reading. For example, with a target of 57 and a
              // real 0.50, 0.50 is shown, and available is total × 0.50.
              float shownPercent = Math.min(dest / 100.0f, memoryInfo.getPercent());
              newMemoryInfo.setPercent(shownPercent);
              newMemoryInfo.setAvailable((long) (memoryInfo.getTotal() * (1.0f - shownPercent)));
              newMemoryInfo.setBoosted(true);
              memoryInfo = newMemoryInfo;
            } else if (lastMemoryInfo.isBoosted() && BoostManager.getInstance().isInBoostState()) {
              // While the boost lasts, the earlier boosted value is reused, so the figure does not
              // jump back up.
              memoryInfo = lastMemoryInfo;
            }
            boosting = false;
            LogUtils.i("wbq", "MainViewModel postSet ramData percent is " + memoryInfo.getPercent());
            // postValue is safe from any thread and delivers on the main thread.
            ramDataLiveData.postValue(memoryInfo);

          }
        }, new Consumer<Throwable>() {
          // Errors are dropped, so the LiveData keeps its previous value.
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        });
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    SecureApplication.getGlobalEventBus().unregister(boostEventListener);
  }

  /**
   * Unknown type codes do nothing.
   */
  public void navigateByType(Activity activity, int type, int from) {
    MemoryInfo memoryInfo = ramDataLiveData.getValue();
    // Stays 0 when no memory reading has arrived yet.
    float ramPercent = 0;//内存百分比
    if (memoryInfo != null) {
      ramPercent = memoryInfo.getPercent();

    }
    switch (type) {
      // Types 1 and 7 both open the clean screen, but only 1 clears the two AIO ad flags first.
      case 1:
        AppComponents.getInstance().getPreferences().putBoolean("key_into_aio_banner", false);
        AppComponents.getInstance().getPreferences().putBoolean("key_into_aio_interstitial", false);
        ActivityNavigator.openCleanMain(activity, from);
        break;
      case 2:
        AppComponents.getInstance().getPreferences().putBoolean("key_into_aio_banner", false);
        AppComponents.getInstance().getPreferences().putBoolean("key_into_aio_interstitial", false);
        ActivityNavigator.openBoostPage(activity, ramPercent, from);
        break;
      case 3:
        ActivityNavigator.openCpuPage(activity);
        break;
      case 4:
        // Always passes 3 as the source, whatever from holds.
        ActivityNavigator.openPowerSaving(activity, ramPercent, 3);
        break;
      case 5:
        ActivityNavigator.openLiveWallpaper(activity);
        break;
      case 6:
        ActivityNavigator.openWeChatClean(activity);
        break;
      case 7:
        ActivityNavigator.openCleanMain(activity, from);
        break;
      case 8:
        ActivityNavigator.openWeChatLuckyMoney(activity);
        break;
      case 9:
        ActivityNavigator.openAppManager(activity, from);
        break;
      case 10:
        ActivityNavigator.openMenuSettings(activity);
        break;
      case 11:
        SpeedBoostLauncher.start(activity);
        break;
    }
  }

  public void requestServerTime() {
    Single.create((SingleOnSubscribe<Long>) emitter -> emitter.onError(new Throwable("未获取到服务器时间"))
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long time) throws Exception {
            timeLiveData.setValue(time);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Falls back to the device clock, set on the main thread.
            timeLiveData.setValue(System.currentTimeMillis());
          }
        }
    );
  }

  public MutableLiveData<Long> getTimeData() {
    return timeLiveData;
  }
}
