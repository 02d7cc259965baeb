package cn.priredor.imui.commons.models;

/** The sender of a chat message (no members are used). */
public interface IUser {
}
