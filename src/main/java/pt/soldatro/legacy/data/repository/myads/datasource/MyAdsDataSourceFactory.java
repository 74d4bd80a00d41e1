/*
 * Hands out the data source for ad calls. It holds only the Retrofit-backed instance and returns
 * that same object from every provideApiDataSource call.
 */
package pt.soldatro.legacy.data.repository.myads.datasource;

import pt.soldatro.legacy.data.repository.myads.datasource.net.RetrofitMyAdsDataSource;

public class MyAdsDataSourceFactory {

    private final RetrofitMyAdsDataSource retrofitMyAdsDataSource;

    public MyAdsDataSourceFactory(RetrofitMyAdsDataSource retrofitMyAdsDataSource) {
        this.retrofitMyAdsDataSource = retrofitMyAdsDataSource;
    }

    public MyAdsDataSource provideApiDataSource() {
        return retrofitMyAdsDataSource;
    }

}
