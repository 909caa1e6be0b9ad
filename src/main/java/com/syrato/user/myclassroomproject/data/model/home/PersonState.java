/*
 * Integer codes telling whether a person is oneself, a friend or neither.
 */
package com.syrato.user.myclassroomproject.data.model.home;

public interface PersonState {
    int SELF = 0;
    int FRIEND = 1;
    int NOT_FRIEND = 2;
}
