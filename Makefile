# Builds the runtime's stand-in and the JNI libraries.
OUT = target/native
FLAGS = -std=c++17 -shared -fPIC -I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux -Istubs -Wl,-rpath,'$$ORIGIN',--as-needed

all: $(OUT)/libjnicomet.so $(OUT)/libjnicometloader.so
$(OUT)/libcomet.so: stubs/comet.cpp stubs/comet.h
	mkdir -p $(OUT) && g++ $(FLAGS) -o $@ $<
$(OUT)/lib%.so: src/main/cpp/%.cpp $(OUT)/libcomet.so
	g++ $(FLAGS) -o $@ $< -L$(OUT) -lcomet -ldl
