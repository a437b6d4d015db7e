/*
 * Binds PersonGuessRecordActivity to SuperPresenter and adds no members or behavior of its own.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.activity.person.PersonGuessRecordActivity;

public class PersonGuessRecordPresent extends SuperPresenter<PersonGuessRecordActivity> {
}
