/*
 * Sends a request through the primary request manager and posts its outcome on the message bus as
 * a message of type T, created by reflection in the constructor. The same message object is reused
 * for every response; error and data are cleared before each submit so a posted message carries
 * only that request's result.
 */
package pt.soldatro.legacy.utils;

import app.network.ApiResult;

import com.android.volley.VolleyError;

import app.cache2.ServiceLocator;
import app.network2.Request2;
import app.network2.ResponseListener;

import pt.soldatro.legacy.models.DataModel;

public class ApiFetcherService<T extends ApiResult, D extends DataModel> {

	T mMessage;

	public ApiFetcherService(Class<T> clazz) {
		try {
			// Needs a public no-argument constructor on T; if creation fails the exception is only
			// printed and mMessage stays null.
			mMessage = clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public void submitApiRequest(Request2.Builder builder) {

		mMessage.setError(null);
		mMessage.setData(null);

		ServiceLocator.getPrimaryRequestManager().enqueueRequest(
				builder.setListener(new ResponseListener<D>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mMessage.setError(error);
						ServiceLocator.getMessageBus().post(mMessage);
					}

					@Override
					public void onResponse(D response) {
						mMessage.setData(response);
						ServiceLocator.getMessageBus().post(mMessage);
					}
				}).build());
	}
}
