/*
 * Wraps Facebook SDK sessions for native code: each public request (Like, GetFriends, PostOnWall)
 * records one pending action in mPendingEvent and calls Login, which on the UI thread either opens
 * a session or runs the action at once. Session and Graph request callbacks report outcomes
 * through Jni.OnEventMessage with a numeric code and a status of 0 or -1. Liking and posting first
 * check for publish permissions, keeping the action pending across the permission dialog so the
 * session callback can rerun it. Activity results arrive by broadcast in onReceive and are handed
 * to the active session to finish login and permission flows.
 */
package com.lorvibex.fuse.facebook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.lorvibex.fuse.FuseMessage;
import com.lorvibex.fuse.Jni;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuseFaceBook extends BroadcastReceiver
{
	static final String LOG_TAG = "FuseFaceBook";

	/**
	 * Read once at class load; every debug log in this class is gated by it.
	 */
	private static boolean mDebug = Jni.IsLogging(Jni.kLogFacebook);

	/**
	 * Read permissions are requested when the session opens; all of mPostPermissions must be
	 * granted before posting or liking, as checked by isSubsetOf.
	 */
	private String[] mPermissions = { "read_stream", "email", "friends_birthday" };
	private String[] mPostPermissions = { "status_update", "publish_actions" };

	private Activity mActivity;

	private String mFBUID = null;
	private String mPostUID = null;
	private String mLikeID = null;

	private Bundle mPostBundle = null;

	private String mPostString = null;

	private boolean mbLoggedin = false;

	/**
	 * Holds one of the k constants below; a new request overwrites any earlier one, so only the
	 * latest action runs after login.
	 */
	private int mPendingEvent = 0;

	private final static int kNone = 0;
	private final static int kPostOnWall = 1;
	private final static int kLike = 2;
	private final static int kGetFriends = 3;
	
	private Activity mContext;


	/**
	 * Registers this receiver for FuseMessage.ACTION so forwarded activity results reach
	 * onReceive; szAppID is only logged. With logging on, it also logs the Base64 SHA hash of each
	 * signing certificate of the named package, and any lookup failure is only logged.
	 */
	public FuseFaceBook(Activity context, String szAppID)
	{
		if(mDebug) Log.i(LOG_TAG, "Initialize APPID="+szAppID);

		mContext = context;
		FuseMessage.Register(mContext, this, FuseMessage.ACTION);
		
		if (mDebug) {
			try {
				PackageInfo info = context.getPackageManager()
						.getPackageInfo("com.lorvibex.rthunder2",
								PackageManager.GET_SIGNATURES);
				for (Signature signature : info.signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					String keyHash = new String(Base64.encode(
							md.digest(), Base64.DEFAULT));
					Log.e(LOG_TAG, keyHash);
				}
			} catch (Exception e) {
				Log.e("exception", e.toString());
			}
		}
		
	}



	public void Initialize(String szAppID)
	{
	}

	/**
	 * Always builds a fresh Session rather than reusing the active one. It opens for read and
	 * becomes the active session only if a cached token was loaded or login UI is allowed;
	 * otherwise null is returned. login passes true, so it always opens.
	 */
	private static Session openActiveSession(Activity activity, boolean allowLoginUI, Session.StatusCallback callback, List<String> permissions)
	{
		Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(callback);
		Session s = new Session.Builder(activity).build();

		if (SessionState.CREATED_TOKEN_LOADED.equals(s.getState()) || allowLoginUI) {
			Session.setActiveSession(s);
			s.openForRead(openRequest);
			return s;
		}
		return null;
	}
	
	void login()
	{
		openActiveSession(mContext, true, new Session.StatusCallback() {

			// callback when session changes state
			@Override
			public void call(final Session session, SessionState state, Exception exception) {
				if(mDebug) Log.i(LOG_TAG, "call:" + state);
				// A fresh open still needs the user id, so the pending action waits for the /me
				// request to finish.
				if (state == SessionState.OPENED)
				{

					// make request to the /me API
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								mFBUID = user.getId();
								mbLoggedin = true;
								Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 48, 0, mFBUID);
								// processPost and processLike manage mPendingEvent themselves
								// (kNone once sent, kept while publish permissions are requested),
								// so those cases return instead of clearing it; the friends case
								// is cleared below.
								switch(mPendingEvent)
								{
									case kGetFriends:
										processFriends();
										break;
									case kPostOnWall:
										processPost();
										return;
									case kLike:
										processLike();
										return;
								}
								mPendingEvent = kNone;
							}
							else
							{
								mPendingEvent = kNone;
								mbLoggedin = false;
								Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 48, -1, "login error");
							}
						}
					});

				}
				else if (state == SessionState.OPENED_TOKEN_UPDATED)
				{
					// Reached after a permission request updates the token, such as the publish
					// request in processPost; the still-pending action is retried with the new
					// permissions.
					switch(mPendingEvent)
					{
						case kGetFriends:
							processFriends();
							break;
						case kPostOnWall:
							processPost();
							break;
						case kLike:
							processLike();
							break;
					}
					
					mPendingEvent = kNone;
				}
				else if (state == SessionState.CLOSED_LOGIN_FAILED)
				{
					// A failed login drops any pending action, so it is not retried by a later
					// Login.
					mPendingEvent = kNone;
					mbLoggedin = false;
					Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 48, -1, "login error");
				}
			}
		}, Arrays.asList(mPermissions));
	}

	public void Login()
	{
		if(mDebug) Log.i(LOG_TAG, "Login START");
		
		// Session work runs on the UI thread; the branch is chosen there, after the caller has
		// already set mPendingEvent.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Session s = Session.getActiveSession();
				// Any missing piece (no session, closed session, no user id from /me, or the
				// logged-in flag cleared) forces a full login, and the pending action then runs
				// from the login callbacks.
				if(	s==null ||
					!s.isOpened() ||
					mFBUID==null ||
					!mbLoggedin)
				{
					login();
				}
				else
				{
					switch(mPendingEvent)
					{
						// With nothing pending, a repeat Login just re-reports the connect event
						// with the cached user id.
						case kNone:
							//already logged in
							Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 48, 0, mFBUID);
							break;
						case kGetFriends:
							processFriends();
							break;
						case kPostOnWall:
							processPost();
							return;
						case kLike:
							processLike();
							return;
					}
					mPendingEvent = kNone;
				}
			}

		});
		if(mDebug) Log.i(LOG_TAG, "Login END");
	}

	public void Logout()
	{
		if(mDebug) Log.i(LOG_TAG, "Logout START");

		Session s = Session.getActiveSession();
		if(s!=null)
		{
			s.closeAndClearTokenInformation();
		}

		// mFBUID is kept, but clearing this flag alone makes the next Login take the login() path.
		mbLoggedin = false;
		
		// The logout event is sent with status 0 even when no session existed.
		Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 49, 0, "logout");

		
		if(mDebug) Log.i(LOG_TAG, "Logout END");
	}

	/**
	 * Stores the target id for processLike; the like runs only after Login confirms a session.
	 */
	public void Like(String postId)
	{
		mLikeID = postId;
		mPendingEvent = kLike;
		Login();
	}
	
	/**
	 * Queues the friends request and runs it through Login like the other actions.
	 */
	public void GetFriends(boolean apponly)
	{
		mPendingEvent = kGetFriends;
		Login();
	}

	/**
	 * All string arguments must be non-null, since each is checked with length(). Empty values
	 * leave their key out of the bundle, and an empty postID targets the user's own feed: postID
	 * "" gives the path "me/feed", "123" gives "123/feed". message is sent as the caption field.
	 */
	public void PostOnWall(String message, String description, String pictureUrl, String linkUrl, String linkName, String postID)
	{
		if(mDebug) Log.i(LOG_TAG, ">PostOnWall");

		if(postID.length()>0) mPostUID = postID;
		else mPostUID = "me";

		mPostBundle = new Bundle();

		if(linkName.length()>0) mPostBundle.putString("name", linkName);
		if(linkUrl.length()>0) mPostBundle.putString("link", linkUrl);
		if(message.length()>0) mPostBundle.putString("caption", message);
		if(description.length()>0) mPostBundle.putString("description", description);
		if(pictureUrl.length()>0) mPostBundle.putString("picture", pictureUrl);

		mPendingEvent = kPostOnWall;
		Login();
	}
	
	/**
	 * True when every element of subset is in superset; an empty subset is always a subset.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset)
	{
	    for (String string : subset) 
	    {
	        if (!superset.contains(string)) 
	        {
	            return false;
	        }
	    }
	    return true;
	}   

	public void processPost()
	{
		Session s = Session.getActiveSession();
		if(s!=null)
		{
			
			// If any publish permission is missing, the post stays pending and a permission dialog
			// starts; its result comes back through onReceive and the session callback, which
			// calls processPost again.
			List<String> permissions = s.getPermissions();
			if (!isSubsetOf(Arrays.asList(mPostPermissions), permissions))
			{
				mPendingEvent = kPostOnWall;
				s.requestNewPublishPermissions(new Session.NewPermissionsRequest(mContext, Arrays.asList(mPostPermissions)));
			}
			else
			{
				mPendingEvent = kNone;
				Request.Callback callback= new Request.Callback()
				{
		            public void onCompleted(Response response)
		            {
		                // graphResponse stays null when the response has no graph object; the
		                // resulting exception is caught and only logged.
		                JSONObject graphResponse = null;
		                try
		                {
		                    graphResponse = response.getGraphObject().getInnerJSONObject();
		                }
		                catch(Exception e)
		                {
		                	if(mDebug) Log.i(LOG_TAG, "JSON error " + e.getMessage());
		                }
		                String postId = null;
		                if(graphResponse!=null)
		                {
			                try {
			                    postId = graphResponse.getString("id");
			                } catch (JSONException e) {
			                	if(mDebug) Log.i(LOG_TAG, "JSON error " + e.getMessage());
			                	Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 51, -1, "JSON Error");
			                }
		                }
		                // Success needs both no request error and a parsed id; a request error is
		                // reported with status -1 and the SDK message.
		                FacebookRequestError error = response.getError();
		                if (error != null)
		                {
		                	if(mDebug) Log.i(LOG_TAG, "FacebookRequestError " + error.getErrorMessage());
		                	Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 51, -1, error.getErrorMessage());
		                }
		                else if (postId == null)
		                {
		                	// No post id: a missing graph object is reported here, a missing id above.
		                	if (graphResponse == null) Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 51, -1, "JSON Error");
		                }
		                else
		                {
		                    // The last successful post id is kept in mPostString and reported with
		                    // status 0.
		                    mPostString = postId;

		                    if(mDebug) Log.i(LOG_TAG, "Facebook Post success id: " + postId);

		                    Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 51, 0, postId);
		                }
		            }    		
				};
				
		        // The bundle built in PostOnWall is sent as the POST body to the target's feed
		        // path on a background task, and the callback runs when it completes.
		        new RequestAsyncTask(new Request(s, mPostUID + "/feed", mPostBundle, HttpMethod.POST, callback)).execute();

			}
		}
	}

	public void processLike() {
		if(mDebug) Log.i(LOG_TAG, "Like START");
		Session s = Session.getActiveSession();
		if(s!=null)
		{
			List<String> permissions = s.getPermissions();
			if (!isSubsetOf(Arrays.asList(mPostPermissions), permissions))
			{
				mPendingEvent = kLike;
				s.requestNewPublishPermissions(new Session.NewPermissionsRequest(mContext, Arrays.asList(mPostPermissions)));
			}
			else
			{
				mPendingEvent = kNone;
				// Copied into a final local so the callback reports the id that was liked even if
				// a later Like changes mLikeID meanwhile.
				final String likeId = mLikeID;
				Request.Callback callback = new Request.Callback()
				{
					public void onCompleted(Response response)
					{
						FacebookRequestError error = response.getError();
						if (error != null)
						{
							if(mDebug) Log.i(LOG_TAG, "FacebookRequestError " + error.getErrorMessage());
							Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 52, -1, error.getErrorMessage());
						}
						else
						{
							Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 52, 0, likeId);
						}
					}
				};
				// POST with no parameters; likeId "123" gives the path "123/likes".
				new RequestAsyncTask(new Request(s, likeId + "/likes", null, HttpMethod.POST, callback)).execute();
			}
		}
		if(mDebug) Log.i(LOG_TAG, "Like END");
	}

	/**
	 * No extra permission is checked here; friends are fetched with a field list and the result is
	 * flattened into one string for native code.
	 */
	public void processFriends() {

		if(mDebug) Log.i(LOG_TAG, "Friends START");
		Session s = Session.getActiveSession();

		if(s!=null)
		{
			
		    Request.Callback callback = new Request.Callback()
		    {
                public void onCompleted(Response response)
                {
                    FacebookRequestError error = response.getError();
                    if (error != null)
                    {
                    	Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 50, -1, error.getErrorMessage());
                    	if(mDebug) Log.i(LOG_TAG, "FacebookRequestError " + error.getErrorMessage());
                    }
                    else
                    {
                        GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
                        GraphObjectList<GraphObject> data = multiResult.getData();

                        List<GraphUser> friends = data.castToListOf(GraphUser.class);

                        // Format is "me:" plus the user id, then per friend a comma and
                        // "id:...&name:...&installed:...&picture:..." and so on; a missing
                        // property is appended as the text null. For user 5 and one friend 7 named
                        // Ann with no properties, it starts
                        // "me:5,id:7&name:Ann&installed:false&picture:null".
                        String retString = "me:" + mFBUID;
                        for (GraphUser friend : friends) {

            		        boolean installed = false;
            		        // installed is true whenever the property is present, whatever its
            		        // value.
            		        if(friend.getProperty("installed")!=null) installed = true;
            		        if(mDebug) Log.i(LOG_TAG, "name = " + friend.getName());
                    	    if(mDebug) Log.i(LOG_TAG, "installed = " + installed);
                    	    if(mDebug) Log.i(LOG_TAG, "picture = " + friend.getProperty("picture"));
                    	    if(mDebug) Log.i(LOG_TAG, "birthday = " + friend.getProperty("birthday"));
                    	    if(mDebug) Log.i(LOG_TAG, "country = " + friend.getProperty("locale"));
                    	    if(mDebug) Log.i(LOG_TAG, "link = " + friend.getProperty("link"));
                    	    if(mDebug) Log.i(LOG_TAG, "devices = " + friend.getProperty("devices"));
                    	    if(mDebug) Log.i(LOG_TAG, "email = " + friend.getProperty("email"));
                        	                            
                            retString = retString+",";
                            retString = retString+"id:"; retString = retString+friend.getId();
                            retString = retString+"&name:"; retString = retString+friend.getName();
                            retString = retString+"&installed:"; retString = retString+installed;
                            retString = retString+"&picture:"; retString = retString+friend.getProperty("picture");
                            retString = retString+"&birthday:"; retString = retString+friend.getProperty("birthday");
                            retString = retString+"&country:"; retString = retString+friend.getProperty("locale");
                            retString = retString+"&link:"; retString = retString+friend.getProperty("link");
                            retString = retString+"&devices:"; retString = retString+friend.getProperty("devices");
                            retString = retString+"&email:"; retString = retString+friend.getProperty("email");

                        }
                        
                	    Jni.OnEventMessage(Jni.Event_Connect, Jni.Connect_Facebook, 50, 0, retString);

                	    if(mDebug) Log.i(LOG_TAG, "Get friends! returnstring: " + retString);
                    }

                }
            };

            Bundle params = new Bundle();
            // The requested fields match the properties read in the callback.
            params.putString("fields", "name, id, locale, installed, picture, birthday, link, devices, email");
            new RequestAsyncTask(new Request(s, "me/friends", params, HttpMethod.GET, callback)).execute();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts carry a type extra: activityResult is forwarded to the active session, which
		// finishes login and permission dialogs, and destroy unregisters this receiver.
		if(intent.getAction().equals(FuseMessage.ACTION)) 
        {
			String type = intent.getStringExtra("type");
			
			if(mDebug) Log.v(LOG_TAG, "onReceive type: "+type);
			
			if("activityResult".equals(type))
			{
		        
				int requestCode = intent.getIntExtra("requestCode", 0);
			    int resultCode = intent.getIntExtra("resultCode", 0);
			    Session s = Session.getActiveSession();
			    
			    if (s != null)
				{
				    // The broadcast intent itself is passed as the result data, so its extras
				    // reach the session.
				    s.onActivityResult(mContext, requestCode, resultCode, intent);
				}

			}
			else if("destroy".equals(type))
			{
			    // After this, activity results no longer reach the session through this object.
			    mContext.unregisterReceiver(this);
			}
        }
	}

	
}
