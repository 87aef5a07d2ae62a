package activity.reward;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class RewardDetailActivityTest {
    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @Test
    public void mapProbe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class);
        intent.putExtra("reward_id", "3001");
        ActivityController<RewardDetailActivity> c = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        c.get().latitude = -6.2; c.get().longitude = 106.8;
        final boolean[] ready={false}; c.get().mapView.getMapAsync(m -> ready[0]=true); for(int i=0;i<50;i++){shadowOf(Looper.getMainLooper()).idle(); try{Thread.sleep(20);}catch(Exception e){}} System.out.println("MAPREADY="+ready[0]+" children="+c.get().mapView.getChildCount()+" "+(c.get().mapView.getChildCount()>0?c.get().mapView.getChildAt(0):null));
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().destroy();
    }
}
