/*
 * Adds request methods to the band connection. Each method builds a new operation object around
 * this connection and runs it through one private operation queue, returning the result as an
 * Observable, a Single or a Completable. The queue follows the connection: it gets the connected
 * address on CONNECTED and is cleared on DISCONNECTED. Subclasses supply the connection itself
 * through the protected constructor. The class also holds byte constants in TYPE and KIND groups
 * that its own methods do not read.
 */
package com.garmetor.wristband2.operation;

import com.garmetor.wristband2.bean.ConnectionState;
import com.garmetor.wristband2.bean.HealthyDataResult;
import com.garmetor.wristband2.bean.WristbandContacts;
import com.garmetor.wristband2.packet.PacketData;
import com.garmetor.wristband2.internal.connection.BandConnection;
import com.garmetor.wristband2.internal.command.CommandSet;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public abstract class WristbandOperations extends BandConnection {

    /**
     * One queue per instance, created with the object and never reassigned; every request method
     * and the state handler share it.
     */
    private OperationQueue operationQueue = new DefaultOperationQueue();

    protected WristbandOperations() {
    }

    /**
     * Each call builds a new operation and runs it on the shared queue; the caller sees only
     * completion or an error, not a value.
     */
    public Completable sendPacket(PacketData packetData) {
        return operationQueue.execute(new PacketOperation(this, packetData)).W();
    }

    public Completable sendPackets(List<PacketData> packetDataList) {
        return operationQueue.execute(new PacketListOperation(this, packetDataList)).W();
    }

    /**
     * day and type are passed to HealthyDataOperation unchanged, and the queue's Observable is
     * returned as is.
     */
    public Observable<HealthyDataResult> fetchHealthyData(int day, int type) {
        return operationQueue.execute(new HealthyDataOperation(this, day, type));
    }

    /**
     * The caller receives one list holding the byte arrays that the operation collects for
     * commandId.
     */
    public Single<List<byte[]>> requestList(byte commandId, CommandSet.ResponseCallback callback) {
        return operationQueue.execute(new ByteRequestOperation(this, commandId, callback)).r0();
    }

    public Single<List<byte[]>> requestAll(CommandSet.ResponseCallback callback) {
        return operationQueue.execute(new ListRequestOperation(this, callback)).r0();
    }

    /**
     * Both packets go to PacketExchangeOperation, and the caller receives a single PacketData.
     */
    public Single<PacketData> sendAndReceive(PacketData pktData, PacketData pktReceive) {
        return operationQueue.execute(new PacketExchangeOperation(this, pktData, pktReceive)).r0();
    }

    @Override
    protected void onConnectionStateChanged(ConnectionState state) {
        // The base handling runs first; only CONNECTED and DISCONNECTED change the queue, and any
        // other state leaves it as it is.
        super.onConnectionStateChanged(state);
        if (state == ConnectionState.CONNECTED) {
            // The address is read from getConnectedAddress at the moment the state turns
            // CONNECTED.
            operationQueue.setAddress(getConnectedAddress());
        } else if (state == ConnectionState.DISCONNECTED) {
            operationQueue.clear();
        }
    }

    /**
     * Callers that execute or clear through this reference act on the same queue as every method
     * above.
     */
    public OperationQueue getOperationQueue() {
        return operationQueue;
    }

    //====订阅

    public Observable<int[]> startEcg() {
        // A fresh EcgStartOperation per call: the first array holds the sample rate, later arrays
        // hold samples, and the band's closing packets complete the stream.
        return operationQueue.execute(new EcgStartOperation(this));
    }

    public Single<List<WristbandContacts>> getContacts() {
        return operationQueue.execute(new ContactsOperation(this)).r0();
    }

    /**
     * Values repeat across names: TYPE_C1 and TYPE_I1 are both 0x20, and TYPE_D1, TYPE_R, TYPE_R1,
     * TYPE_X and TYPE_Z are all 0x01. A comparison cannot tell such names apart, and a switch
     * using two of them as case labels does not compile.
     */
    public static final byte TYPE_A0 = 0x28;
    public static final byte TYPE_A1 = 0x15;

    public static final byte TYPE_B0 = 0x29;
    public static final byte TYPE_B1 = 0x16;

    public static final byte TYPE_C0 = 0x2A;
    public static final byte TYPE_C1 = 0x20;

    public static final byte TYPE_D0 = 0x2B;
    public static final byte TYPE_D1 = 0x01;

    public static final byte TYPE_E0 = 0x2C;
    public static final byte TYPE_E1 = 0x05;

    public static final byte TYPE_F0 = 0x2D;
    public static final byte TYPE_F1 = 0x06;

    public static final byte TYPE_G0 = 0x2E;
    public static final byte TYPE_G1 = 0x07;

    public static final byte TYPE_H0 = 0x2F;
    public static final byte TYPE_H1 = 0x08;

    public static final byte TYPE_I0 = 0x30;
    public static final byte TYPE_I1 = 0x20;

    public static final byte TYPE_J0 = 0x35;
    public static final byte TYPE_J1 = 0x21;

    public static final byte TYPE_K0 = 0x36;
    public static final byte TYPE_K1 = 0x22;

    public static final byte TYPE_L0 = 0x37;
    public static final byte TYPE_L1 = 0x23;

    public static final byte TYPE_M0 = 0x38;
    public static final byte TYPE_M1 = 0x24;

    public static final byte TYPE_N0 = 0x39;
    public static final byte TYPE_N1 = 0x41;

    public static final byte TYPE_O0 = 0x3A;
    public static final byte TYPE_O1 = 0x30;

    public static final byte TYPE_P0 = 0x3B;
    public static final byte TYPE_P1 = 0x42;

    public static final byte TYPE_Q0 = 0x3C;
    public static final byte TYPE_Q1 = 0x43;

    public static final byte TYPE_R0 = 0x3D;
    /**
     * TYPE_R, TYPE_S, TYPE_T, TYPE_U and TYPE_V each hold the same byte as the matching 1
     * constant.
     */
    public static final byte TYPE_R = 0x01;
    public static final byte TYPE_R1 = 0x01;

    public static final byte TYPE_S0 = 0x40;
    public static final byte TYPE_S = 0x02;
    public static final byte TYPE_S1 = 0x02;

    /**
     * TYPE_T0 to TYPE_V0 (0x41 to 0x43) hold the same values as TYPE_N1, TYPE_P1 and TYPE_Q1.
     */
    public static final byte TYPE_T0 = 0x41;
    public static final byte TYPE_T = 0x03;
    public static final byte TYPE_T1 = 0x03;

    public static final byte TYPE_U0 = 0x42;
    public static final byte TYPE_U = 0x04;
    public static final byte TYPE_U1 = 0x04;

    public static final byte TYPE_V0 = 0x43;
    public static final byte TYPE_V = 0x05;
    public static final byte TYPE_V1 = 0x05;

    /**
     * From TYPE_W0 on, each 0 constant pairs with an unsuffixed one and there is no 1 member.
     */
    public static final byte TYPE_W0 = 0x44;
    public static final byte TYPE_W = 0x07;

    public static final byte TYPE_X0 = 0x46;
    public static final byte TYPE_X = 0x01;

    public static final byte TYPE_Y0 = 0x47;
    public static final byte TYPE_Y = 0x02;

    public static final byte TYPE_Z0 = 0x48;
    public static final byte TYPE_Z = 0x01;

    /**
     * Each KIND pair couples a low 0 value with a higher 1 value.
     */
    public static final byte KIND_a0 = 0x02;
    public static final byte KIND_a1 = 0x49;

    public static final byte KIND_b0 = 0x03;
    public static final byte KIND_b1 = 0x4A;

    public static final byte KIND_c0 = 0x04;
    public static final byte KIND_c1 = 0x4B;

    public static final byte KIND_d0 = 0x05;
    public static final byte KIND_d1 = 0x4C;

    public static final byte KIND_e0 = 0x06;
    public static final byte KIND_e1 = 0x4D;

    public static final byte KIND_f0 = 0x10;
    public static final byte KIND_f1 = 0x4E;

    public static final byte KIND_g0 = 0x11;
    public static final byte KIND_g1 = 0x50;

    public static final byte KIND_h0 = 0x12;
    public static final byte KIND_h1 = 0x51;

    public static final byte KIND_i0 = 0x13;
    public static final byte KIND_i1 = 0x52;

    public static final byte KIND_j0 = 0x14;
    public static final byte KIND_j1 = 0x53;

    public static final byte KIND_k0 = 0x15;
    public static final byte KIND_k1 = 0x54;

    public static final byte KIND_l0 = 0x16;
    public static final byte KIND_l1 = 0x55;

    public static final byte KIND_m0 = 0x17;
    public static final byte KIND_m1 = 0x56;

    public static final byte KIND_n0 = 0x18;
    public static final byte KIND_n1 = 0x57;

    public static final byte KIND_o0 = 0x19;
    public static final byte KIND_o1 = 0x58;

    public static final byte KIND_p0 = 0x1A;
    public static final byte KIND_p1 = 0x59;

    public static final byte KIND_q0 = 0x1B;
    public static final byte KIND_q1 = 0x5A;

    public static final byte KIND_r0 = 0x1C;
    public static final byte KIND_r1 = 0x5B;

    public static final byte KIND_s0 = 0x20;
    public static final byte KIND_s1 = 0x5C;

    public static final byte KIND_t0 = 0x21;
    public static final byte KIND_t1 = 0x5D;

    public static final byte KIND_u0 = 0x22;
    public static final byte KIND_u1 = 0x5E;

    public static final byte KIND_v0 = 0x23;
    public static final byte KIND_v1 = 0x5F;

    /**
     * KIND_w1 to KIND_z1 (0x11 to 0x14) drop back below the other 1 values and reuse the values of
     * KIND_g0 to KIND_j0.
     */
    public static final byte KIND_w0 = 0x24;
    public static final byte KIND_w1 = 0x11;

    public static final byte KIND_x0 = 0x25;
    public static final byte KIND_x1 = 0x12;

    public static final byte KIND_y0 = 0x26;
    public static final byte KIND_y1 = 0x13;

    public static final byte KIND_z0 = 0x27;
    public static final byte KIND_z1 = 0x14;
}
