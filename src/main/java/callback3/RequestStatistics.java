package callback3;

import anetwork.channel.statist.StatisticData;

/**
 * Per-request data: collected statistics, the request key and the retry count.
 */
public interface RequestStatistics {
    /**
     * get statisticData
     *
     * @return statisticData
     */
    public StatisticData getStatisticData();

    /**
     * get requestKey
     *
     * @return requestKey
     */
    public String getKey();

    /**
     * get retryCount
     *
     * @return retryCount
     */
    public int getRetryCount();

}
