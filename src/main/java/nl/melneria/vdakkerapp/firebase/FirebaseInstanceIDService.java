/*
 * Reads the current Firebase instance ID token each time the platform reports a token refresh and
 * hands it to the private sendRegistrationToServer method.
 */
package nl.melneria.vdakkerapp.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

  private static final String TAG = "FirebaseInstanceIDService";

  @Override
  public void onTokenRefresh() {
    String token = FirebaseInstanceId.getInstance().getToken();
    sendRegistrationToServer(token);
  }

  private void sendRegistrationToServer(String token) {
  }
}
