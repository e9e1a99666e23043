package com.quareto.sociax.t4.exception;

/** Declared by Api.PostApi.commentPost, whose caller (ActivityCommentInput) catches it; nothing throws it yet. */
public class UpdateException extends Exception {
}
