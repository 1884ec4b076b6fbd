/*
 * Contract implemented by the host of the request steps: callbacks for moving to the next or
 * previous step, plus getters and setters for the follow-up code, the current and new user info
 * and the personal document info. DocumentFragment sets the document info and then calls
 * ListenerButtonNextClicked.
 */
package com.belritro.mobilebargh.Fragments.RequestChangeName;

import com.belritro.mobilebargh.Models.CurrentUserInfo;
import com.belritro.mobilebargh.Models.NewUserInfo;
import com.belritro.mobilebargh.Models.PersonalDocumentInfo;

public interface IRequestChangeListener {

    void ListenerButtonNextClicked();

    void ListenerButtonBackClicked();

    String getFollowUpCode();

    CurrentUserInfo getCurrentUserInfo();

    NewUserInfo getNewUserInfo();

    PersonalDocumentInfo getPersonalDocumentInfo();

    void setCurrentUserInfo(CurrentUserInfo currentUserInfo);

    void setNewUserInfo(NewUserInfo newUserInfo);

    void setFollowUpCode(String s);

    void setPersonalDocumentInfo(PersonalDocumentInfo personalDocumentInfo);
}
