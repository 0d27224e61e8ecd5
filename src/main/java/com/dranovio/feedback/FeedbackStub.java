/*
 * Empty final class with no members or behavior.
 */
package com.dranovio.feedback;

public final class FeedbackStub
{}
