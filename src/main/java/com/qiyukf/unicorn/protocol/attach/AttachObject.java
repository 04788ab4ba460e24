package com.qiyukf.unicorn.protocol.attach;

/**
 * An object whose @AttachTag fields are read from and written to JSON by YsfAttachmentBase.
 */
public interface AttachObject {
}
