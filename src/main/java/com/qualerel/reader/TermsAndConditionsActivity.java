/*
 * An empty activity whose behavior is all inherited from BaseActivity.
 */
package com.qualerel.reader;

public class TermsAndConditionsActivity extends BaseActivity {
}
