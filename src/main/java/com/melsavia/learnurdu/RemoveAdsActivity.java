/*
 * Runs the one-time in-app purchase that removes ads. onCreate builds a BillingHelper from the
 * decrypted key and starts setup, after which SetupFinishedHandler queries the inventory through
 * InventoryQueryHandler. At the same time it shows a confirm dialog whose Remove answer calls
 * purchaseUnlock, and PurchaseResultHandler handles the outcome. These handlers read and write
 * this activity's package-private fields directly. isPurchasing stops a second flow from starting,
 * and Back from leaving, while a flow is open. When ads are marked removed, the flag is stored in
 * GlobalClass and AppSettings and RESULT_OK is returned to the caller.
 */
package com.melsavia.learnurdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.melsavia.settings.AppSettings;
import helpers.GlobalClass;
import inventory.BillingHelper;
import inventory.BillingPurchase;
import inventory.InventoryCallback;
import inventory.PurchaseCallback;
import utils.ConfirmDialog;
import utils.ItemSelectionListener;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RemoveAdsActivity extends Activity implements ItemSelectionListener {

    /**
     * Set to true in every onResume; nothing in this class resets it.
     */
    public static boolean isResumed=false;
    /**
     * Copied from the "donationAppeal" intent extra in onCreate; false when the extra is absent.
     */
    public static boolean fromDonationAppeal;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity currentActivity;

    // Decrypts the key that is handed to the billing helper
    public String decryptKey(){

        // Returned unchanged when the key string is not 16 bytes long or decryption throws.
        String decrypted="";
            // Ciphertext decrypted below; padded AES/CBC accepts it only if its length is a
            // multiple of 16.
            byte[] keyStart = {29, -39, -49, 44, 58, 28, -121, -70, 94, 70, -3, 34, -50, -14, 29, -95, -15, 125, 90, -58, 16, -18, -17, -118, 16, 83, 99,
                    7, -21, 59, 57, -101, 87, -97, -38, 76, 69, 33,
                    101, 108, 2, -82, 88, -77, 18, -58, 12, 127, -83, -114, 61, -61, -78, -27, -68, -18, -51, -5, 48, -33, -113, 90, -11, -1, -62, 49, 107, -24, -108, 76, 111, -118, 41, -77, 40, -8, -35, 127, 111, 63, 24, -13, -48, -40, 3, 117, 17, 36, 104, 94, 114, 108, 85, 37, -29, 6, -119, 17, -25, 74, 76, -45, 49, 63, -65, -20, 65, -37, -28, 49, 55, 79, -117, -98, 68, -51, -17, 18, -85, -118, 118, -49, -68, -110, 43, 86, 82, -42, 42, 2, -81, -37, -10, -105, -49, -93, 102, -32, -69, -86, -7, 75, 33, -79, 67, 85, -31, -116, -56, -60, -51, -127, -85, -114, 119,-34,  114, -79,  8,  104,  71,  -119,  67,  19, 51, 117,  30,  125,  77,  68,  49,  120,  68,  -27, -41,  -18,  82,  44,  16,  -94,  -75,  -61,  5,  -81,  87, 86,  -76,  35,  -33,  63, 9,  -41,  34, -41,  -22,  3,  27, 127, 70, -89,  17,  -96,   49,  -18,   27,   113, -53, -87,   103,   93,  -86,  -22,  46,  -83,  86,  87,  116,
                    59,  69,  -117,  70,  38,  -85,  79,  -107,  -66,  6,  112,  17,  -96,  24,  -68,  126,  -110,  55,  -105,
                    -1, 118, 56, -53, 106, 120, -37, -98, -19,  99, -3,  115,  104,  -104, 117,  -119, -8,  -61, -48, 43,  124,
                    40,   82,   91,  -65,  88,   24,  81,   17,  -27, -88,  127, -72, -64,  82,   56,   93, -5,  -102, -35, -81,  61,  -14,  12,   74, -2,   110,  76, -124, -35,  108,  4,   78, -16, -34,  95, -93,  119,  55, 92,  -90, -22,   123, -42,  94, 90, -61,  72,  -128, -127,  -4,  0,   96,  24, 35,  63,  -118,  40,   100,  39, 118,  -87, 90, 63, 99, 119,
                    -7, -85, 7, -124, 113, 61, 92, 67, 125,8, 46, 28, -32, 123, -125, -63, 17, 61, 78, 98, 48, 117, 67, 16, 86, -125, 39, -24, -53, -49, 84, -106, 33,  -80, 55, 38, -93,  -93, -85, -28, 13,   -68, -25, 0, -9, 50, 39, 29,  74, -32,   -113,  2, 125,  -107, 89, 123, -126,  -57,  86, 41,  79, 121,  34,  37,  -10,   2, -69, 19, 35,  -108, -98, 34,  -95, -8, -81, 5, -48,  117};

        // Its ASCII bytes form the AES key; only a string of exactly 16 ASCII characters passes
        // the length check below, giving a 128-bit key.
        String keyEnd= "YOUR_16_BYTE_KEY";
        try{
            // A newly allocated 16-byte array serves as the CBC initialization vector; decryption
            // succeeds only with the vector used for encryption.
            byte[] ivbytes=new byte[16];
            byte[] raw=keyEnd.getBytes(Charset.forName("US-ASCII"));
            if (raw.length == 16) {
            SecretKeySpec secretKey= null;
                secretKey = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // doFinal strips the PKCS5 padding; a wrong key usually surfaces as
                // BadPaddingException, a GeneralSecurityException subtype caught below.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivbytes));
                byte[] decryptedBytes = cipher.doFinal(keyStart);
                decrypted = new String(decryptedBytes, Charset.forName("US-ASCII"));
            }

        }catch (GeneralSecurityException  e){
            // Failures are only logged; the caller still receives a string and builds the helper
            // with it.
            e.printStackTrace();
        }

        return decrypted;
    }
    // The helper object
    BillingHelper billingHelper;
    Context context = this;
    /**
     * Set by InventoryQueryHandler or PurchaseResultHandler; when true, purchaseUnlock and onSave
     * show an alert instead of starting a purchase.
     */
    boolean isSubscribed = false;
    /**
     * Set by SetupFinishedHandler only after a successful setup while the helper still exists.
     */
    boolean isSetupDone = false;
    /**
     * True from the moment a purchase flow is launched until PurchaseResultHandler finishes; it
     * blocks Back and a second launch from purchaseUnlock.
     */
    boolean isPurchasing = false;

    /**
     * Created by field initializers, so both handlers exist before onCreate hands them to the
     * helper.
     */
    InventoryCallback inventoryListener = new InventoryQueryHandler(this);

    // Callback for when a purchase is finished
    PurchaseCallback purchaseListener =new PurchaseResultHandler(this);
/**
 * Message dialog with a single OK button that only closes it.
 */
void showAlert(String message){
    AlertDialog.Builder builder=new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setNeutralButton("OK",null);
    Log.d("Learn Urdu", "Showing alert dialog: " + message);
    builder.create().show();
}

    @Override
    public void onOptionSelected(String type, int where, boolean ok) {

        // Only answers for the "Remove ads" dialog are handled: Remove starts the purchase and
        // Cancel closes the activity; the where argument is not used.
        if(type.equals("Remove ads") && ok ==true) {

            try {
                purchaseUnlock();
            } catch (Exception e) {

            }

        }
        else if (type.equals("Remove ads") && ok ==false){

            finish();

        }
    }


    /**
     * Both result handlers call this before granting the purchase, so its result decides whether
     * ads are removed.
     */
    boolean consumePurchase(BillingPurchase purchase) {

        purchase.getPayload();
        return true;

    }

    // Starts the in-app purchase of "sku_unlock"
    public void purchaseUnlock() {

        // Ignores the request while a flow is open, so repeated taps cannot launch two purchases.
        if (!isPurchasing) {
            if (isSubscribed) {
              showAlert("No need! You're subscribed");

            } else if(isSetupDone || billingHelper != null) {

                // Set before the launch so Back stays blocked until PurchaseResultHandler clears
                // it.
                isPurchasing = true;

              // Request code 10001 comes back through onActivityResult, where
              // billingHelper.handleActivityResult receives it.
              billingHelper.launchPurchaseFlow(
                        this,
                        "sku_unlock",
                        10001,
                        purchaseListener,
                        "");

            }
else{
                showAlert( "In-app builling not setup");

            }

        }

    }

    /**
     * Short toast centred on screen.
     */
    public void showToast(String msg){
       Toast toast= Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Creates AppSettings if the application has none, sets both the in-memory flag and the stored
     * setting, then returns RESULT_OK and finishes, so every caller leaves this activity.
     */
    public void markAdsRemoved(){
        if(((GlobalClass)getApplication()).appSettings == null)
            ((GlobalClass) getApplication()).appSettings = new AppSettings(getApplicationContext());
        ((GlobalClass) getApplication()).adsRemoved = true;
        ((GlobalClass) getApplication()).appSettings.setAdsRemoved(true);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

    Log.d("Learn Urdu", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // When billingHelper is null the result is dropped rather than forwarded to super.
        if (billingHelper != null) {

            // Not handled by the billing helper
            if(!billingHelper.handleActivityResult(
                    requestCode, resultCode, data))
            {

                super.onActivityResult(requestCode, resultCode, data);
            }
            else{
                Log.d("Learn Urdu", "onActivityResult handled by IABUtil.");
            }

        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Destroy in-app billing helper

        Log.d("Learn Urdu", "Destroying helper.");

        // The helper is nulled after dispose, so late billing callbacks see null and return early.
        if (billingHelper != null) {

            billingHelper.dispose();
            billingHelper = null;

        }

    }

@Override
public void onBackPressed() {
    // While a purchase flow is open Back is ignored; it works again once PurchaseResultHandler
    // clears isPurchasing.
    if(!isPurchasing)
    {
        super.onBackPressed();
    }
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_ads);
     currentActivity = this;
        fromDonationAppeal = getIntent().getBooleanExtra("donationAppeal",false);
        String key=decryptKey();
        // Create the helper, passing it our context and the decrypted key

        billingHelper = new BillingHelper(this, key);
        // The listener is notified once setup finishes.

        billingHelper.startSetup(new SetupFinishedHandler(this));
        // The dialog appears at once, before setup finishes; this activity is its listener, so the
        // answer arrives in onOptionSelected.
        new ConfirmDialog(this, "Remove ads",
                "Upgrade to premium to enjoy ads free version",
                null,0, this, "Remove", "Cancel").show();
    }
    @Override
    protected void onResume() {
        isResumed=true;
        super.onResume();
    }

    /**
     * Starts the same purchase as purchaseUnlock; unlike it, this method does not check
     * isPurchasing first.
     */
    public void onSave(View v) {
        if(isSubscribed) {
            showAlert("No need! You're subscribed");

        }else if(isSetupDone || billingHelper != null ){

            isPurchasing = true;

            billingHelper.launchPurchaseFlow(
                    this,
                    "sku_unlock",
                    10001,
                    purchaseListener,
                   "");

        }else{

            showAlert( "In-app builling not setup");

        }
    }
}
