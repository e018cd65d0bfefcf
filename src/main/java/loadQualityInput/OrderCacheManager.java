package loadQualityInput;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 运单语音播报
 */
public class OrderCacheManager {

    private static OrderCacheManager instance;
    private TextToSpeech textToSpeech;

    private OrderCacheManager(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINESE);
                }
            }
        });
    }

    public static synchronized OrderCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrderCacheManager(context);
        }
        return instance;
    }

    /**
     * 立即播报，打断正在播报的内容
     */
    public void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * 加入播报队列，排在正在播报的内容之后
     */
    public void add(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }
}
