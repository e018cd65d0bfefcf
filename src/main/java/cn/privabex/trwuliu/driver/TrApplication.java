/*
 * Android Application subclass that stores itself in a static field when the framework constructs
 * it, collects activities handed to addActivity, and can finish a given activity on request.
 */
package cn.privabex.trwuliu.driver;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class TrApplication extends Application {
    private ArrayList<Activity> mList = new ArrayList<>();
    private static TrApplication instance;
    public TrApplication(){
        instance = this;
    }
    /**
     * Returns the object stored by the constructor and builds a new one only if none exists yet;
     * synchronized keeps concurrent callers of this method from each creating one.
     */
    public synchronized static TrApplication getInstance(){
        if(instance == null){
            instance = new TrApplication();
        }
        return instance;
    }

    private ArrayList<Activity> detailList=new ArrayList<>();

    public void addActivity(Activity activity){
        mList.add(activity);
    }

    public Bitmap mBitmap;

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        // After the framework's own low-memory handling, asks the JVM to run garbage collection.
        System.gc();
    }
    //在某个条件下finish对应的Activity
    public void finishActivity(Activity activity){
        activity.finish();
    }
}
