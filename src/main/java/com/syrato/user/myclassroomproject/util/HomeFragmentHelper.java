/*
 * Fills a HomeModel's display lists from its raw data in one pass. Profile language, speciality
 * and education indexes become skill items. Friends, guardians and children become participants,
 * with or without a photo path. The four new lists replace whatever the model held.
 */
package com.syrato.user.myclassroomproject.util;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.enums.EducationType;
import com.syrato.user.myclassroomproject.data.model.enums.Language;
import com.syrato.user.myclassroomproject.data.model.enums.Specialities;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.home.SkillItem;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentHelper {

    public static void setParticipantsList(HomeModel homeModel){
        List<Participant> children = new ArrayList<>();
        List<Participant> friends = new ArrayList<>();
        List<Participant> guardians = new ArrayList<>();
        List<SkillItem> skillItems = new ArrayList<>();

        // Each stored int is an enum ordinal, so index 2 becomes the name of the third Language
        // constant. Skills stay in the order languages, specialities, education, and a null array
        // adds nothing.
        if(homeModel.getProfile().getLanguages() != null) {
            for (int positionLanguage: homeModel.getProfile().getLanguages())
                skillItems.add(new SkillItem(Language.values()[positionLanguage].toString()));
        }
        if(homeModel.getProfile().getSpecialities() != null) {
            for (int positionSpeciality: homeModel.getProfile().getSpecialities())
                skillItems.add(new SkillItem(Specialities.values()[positionSpeciality].toString()));
        }
        if(homeModel.getProfile().getEducationBackground() != null) {
            for (int educationPosition: homeModel.getProfile().getEducationBackground())
                skillItems.add(new SkillItem(EducationType.values()[educationPosition].toString()));
        }
        // Unlike the profile arrays, the friends, guardians and children lists have no null check,
        // so each must be non-null; an empty list is fine.
        for (Friend friend: homeModel.getFriends()) {
            // A missing photo or preview selects the constructor without a path, so the
            // participant is built from id and name alone.
            if(friend.getPhoto() == null || friend.getPhoto().getPreview() == null)
                friends.add(new Participant(friend.getId(), friend.getFullName()));
            else
                friends.add(new Participant(friend.getId(), friend.getFullName(), friend.getPhoto().getPreview().getPath()));
        }

        // Guardians come back as Friend objects and are converted the same way as friends.
        for (Friend friend: homeModel.getGuardians()) {
            if(friend.getPhoto() == null || friend.getPhoto().getPreview() == null)
                guardians.add(new Participant(friend.getId(), friend.getFullName()));
            else
                guardians.add(new Participant(friend.getId(), friend.getFullName(), friend.getPhoto().getPreview().getPath()));
        }

        for (Child child: homeModel.getChildren()) {
            if(child.getPhoto() == null || child.getPhoto().getPreview() == null)
                children.add(new Participant(child.getId(), child.getFullName()));
            else
                children.add(new Participant(child.getId(), child.getFullName(), child.getPhoto().getPreview().getPath()));
        }

        homeModel.setChildrenParticipants(children);
        homeModel.setFriendsParticipants(friends);
        homeModel.setGuardianParticipants(guardians);
        homeModel.setSkillList(skillItems);
    }
}
