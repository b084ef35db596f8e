/*
 * Result state of a lookup; Address starts at TechnicalIssue.
 */
package com.daltelin.rest.model;

public enum RestStatus {
    Ok, Invalid, TechnicalIssue
}
