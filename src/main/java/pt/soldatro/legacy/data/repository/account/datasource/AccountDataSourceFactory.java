/*
 * Hands the repository its account data source; it holds a single Retrofit-backed source and
 * returns that same instance on every provideApiDataSource call.
 */
package pt.soldatro.legacy.data.repository.account.datasource;

import pt.soldatro.legacy.data.repository.account.datasource.net.RetrofitAccountDataSource;

public class AccountDataSourceFactory {

    private final RetrofitAccountDataSource retrofitMyAccountDataSource;

    public AccountDataSourceFactory(RetrofitAccountDataSource apiDataSource){
        this.retrofitMyAccountDataSource = apiDataSource;
    }

    public AccountDataSource provideApiDataSource(){
        return retrofitMyAccountDataSource;
    }

}
